/*
 * All four fields are public and exposed for Gson. The constructor sets them in the order index,
 * data, bioType, mimeType, which is the order BioFeature's add methods pass them.
 */
package cn.org.bjca.anysign.android.api.core.core.bean.signature;

import cn.org.bjca.anysign.android.api.core.domain.BioType;

import com.google.gson.annotations.Expose;

/**
 * One piece of evidence (sound, video or photo) attached to a signature under its evidence index.
 */
public class HashEvidenceObj {

	@Expose
	public int index;
	@Expose
	public String data;
	@Expose
	public BioType bioType;
	@Expose
	public String mimeType;

	public HashEvidenceObj(int index, String data, BioType bioType, String mimeType) {
		this.index = index;
		this.data = data;
		this.bioType = bioType;
		this.mimeType = mimeType;
	}
}
