/*
 * Plain data carrier whose public fields hold codes, identity results, raw stroke and envelope
 * strings and certificate details. These fields stay null, zero or false until the activity fills
 * them. Only the image is private: setSignature stores an immutable copy in the source's config,
 * or null for null, so getSignature returns that copy and never the object passed in.
 */
package cn.org.bjca.anysign.android.api.core.domain;

import android.graphics.Bitmap;

/**
 * The result of a signature that SignatureActivity hands to the listener.
 */
public class SignResult {

	public int resultCode;
	public int signIndex;
	public String signType;
	public String transId;
	public String bjcaIdentityResult;
	public String bjcaIdentityResultMsg;
	public String errorCode;
	public String errorDes;

	public boolean correctSignData;
	public String pointStrackString;
	public int pointDotNum;
	public boolean envDataIsNull;
	public String envDataDecodeBase64Point;
	public String envDataDecodeBase64HardJsonStr;
	public String envDataDecodeBase64SoftBase64;
	public String point384str;
	public String temE;
	public String encmsg;
	public String temL;

	public String certTime;
	public String signTime;
	public String certDN;
	public String extendchains;

	private Bitmap signature;

	/* Keeps a copy: the activity recycles the bitmap it passes right after. */
	public void setSignature(Bitmap signature) {
		this.signature = signature == null ? null : signature.copy(signature.getConfig(), false);
	}

	public Bitmap getSignature() {
		return signature;
	}
}
