/*
 * Thirteen constants in three groups, audio, video and photo, each named by its format after the
 * shared prefix.
 */
package cn.org.bjca.anysign.android.api.core.domain;

/**
 * Evidence data types. toString() gives the part after DATA_TYPE_ (AUDIO_AAC), which
 * Signature.addEvidence turns into the MIME type (audio/aac).
 */
public enum DataType {

	DATA_TYPE_AUDIO_AAC,
	DATA_TYPE_AUDIO_AMR,
	DATA_TYPE_AUDIO_MIDI,
	DATA_TYPE_AUDIO_MP3,
	DATA_TYPE_AUDIO_OGG,
	DATA_TYPE_AUDIO_WMA,
	DATA_TYPE_VIDEO_3GPP,
	DATA_TYPE_VIDEO_AVI,
	DATA_TYPE_VIDEO_MP4,
	DATA_TYPE_VIDEO_RMVB,
	DATA_TYPE_PHOTO_PNG,
	DATA_TYPE_PHOTO_JPG,
	DATA_TYPE_PHOTO_BMP;

	@Override
	public String toString() {
		// Strips the ten-character DATA_TYPE_ prefix, so DATA_TYPE_PHOTO_JPG prints as PHOTO_JPG;
		// name() still returns the full constant name.
		return name().substring("DATA_TYPE_".length());
	}
}
