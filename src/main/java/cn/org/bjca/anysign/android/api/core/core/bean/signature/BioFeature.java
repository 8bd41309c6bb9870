/*
 * Keeps evidence in two public lists that start empty: audio and video share SoundArray, and
 * photos go into PhotoArray. Each entry is built from the same four arguments. Nothing checks for
 * repeated indexes, so adding twice with one index stores two entries.
 */
package cn.org.bjca.anysign.android.api.core.core.bean.signature;

import cn.org.bjca.anysign.android.api.core.domain.BioType;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * Evidence lists of a signature: SoundArray holds audio and video, PhotoArray holds photos.
 */
public class BioFeature {

	@Expose
	public ArrayList<HashEvidenceObj> SoundArray = new ArrayList<HashEvidenceObj>();
	@Expose
	public ArrayList<HashEvidenceObj> PhotoArray = new ArrayList<HashEvidenceObj>();

	public void addSoundEvidence(int index, String data, BioType bioType, String mimeType) {
		SoundArray.add(new HashEvidenceObj(index, data, bioType, mimeType));
	}

	/* Video is kept with the sound, where Signature.removeEvidence looks for it. */
	public void addVideoEvidence(int index, String data, BioType bioType, String mimeType) {
		SoundArray.add(new HashEvidenceObj(index, data, bioType, mimeType));
	}

	public void addPhotoEvidence(int index, String data, BioType bioType, String mimeType) {
		PhotoArray.add(new HashEvidenceObj(index, data, bioType, mimeType));
	}
}
