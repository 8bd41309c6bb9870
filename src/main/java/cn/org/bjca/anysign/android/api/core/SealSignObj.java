/*
 * Adds seal certificate and time strings, which stay null until set; new SealSignObj(3) gets both
 * Cid 3 and signIndex 3.
 */
package cn.org.bjca.anysign.android.api.core;

/**
 * A seal that a caller registers in AnySignSealMemcache, with the board settings of a
 * SignatureObj. Its signIndex is also its Cid.
 */
public class SealSignObj extends SignatureObj {

	public int signIndex;
	public String certTime;
	public String signTime;
	public String certDN;

	public SealSignObj(int signIndex) {
		super(signIndex);
		this.signIndex = signIndex;
	}
}
