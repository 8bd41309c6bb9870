/*
 * Holds one exposed field, which stays null until set, so readers must check it before using
 * BioFeature.
 */
package cn.org.bjca.anysign.android.api.core.core.bean.signature;

import com.google.gson.annotations.Expose;

/**
 * Certificate OID block of a signature's data: holds the biometric feature evidence.
 */
public class CertOID {

	@Expose
	public BioFeature BioFeature;
}
