/*
 * Adds a seal image to the SignResult fields; the setter keeps an immutable copy in the source's
 * config and stores null for null.
 */
package cn.org.bjca.anysign.android.api.core.domain;

import android.graphics.Bitmap;

/**
 * The result of a seal that SignatureActivity hands to the listener.
 */
public class SealSignResult extends SignResult {

	private Bitmap sealSignature;

	/* Keeps a copy: the activity recycles the bitmap it passes right after. */
	public void setSealSignature(Bitmap sealSignature) {
		this.sealSignature = sealSignature == null ? null : sealSignature.copy(sealSignature.getConfig(), false);
	}

	public Bitmap getSealSignature() {
		return sealSignature;
	}
}
