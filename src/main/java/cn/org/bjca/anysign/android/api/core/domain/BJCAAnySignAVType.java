/*
 * Two choices, photo or video; SignatureObj holds one of them in bjcaAnySignAVType.
 */
package cn.org.bjca.anysign.android.api.core.domain;

/**
 * What the camera records while signing, as a caller sets it.
 */
public enum BJCAAnySignAVType {

	BJCAAnySign_AVType_PHOTO,
	BJCAAnySign_AVType_VIDEO
}
