/*
 * Outermost level of the chain PlainData, CertOID, BioFeature; its field starts out null.
 */
package cn.org.bjca.anysign.android.api.core.core.bean.signature;

import com.google.gson.annotations.Expose;

/**
 * Handwriting data of one signature: holds the certificate OID block that carries the evidence.
 */
public class PlainData {

	@Expose
	public CertOID CertOID;
}
