package cn.org.bjca.anysign.android.api.core;

/**
 * A seal that a caller registers in AnySignSealMemcache. Its signIndex is also its Cid, so the
 * object can stand as the SignatureObj of the same index in AnySignMemcache.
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
