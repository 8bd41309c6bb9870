/*
 * Eagerly built singleton that holds mutable shared state. The getters return the live lists, so
 * callers add to them directly, as the example's register does. The listener is a single slot, and
 * each set call overwrites it. Nothing here removes list entries, so registered objects stay until
 * someone clears the returned lists.
 */
package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.android.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.api.core.utils.identity.IdentityInfo;

import java.util.ArrayList;

/**
 * Signatures, identity results and the result listener that a caller hands to SignatureActivity.
 */
public class AnySignMemcache {

	private static final AnySignMemcache instance = new AnySignMemcache();

	/**
	 * Typed as Signature, so a SignatureObj fits here; seals go to AnySignSealMemcache instead.
	 */
	private final ArrayList<Signature> signatureObjs = new ArrayList<Signature>();
	private final ArrayList<IdentityInfo> idenfityObjs = new ArrayList<IdentityInfo>();
	private OnSignatureResultListener onSignatureResultListener;

	public static AnySignMemcache getInstance() {
		return instance;
	}

	public ArrayList<Signature> getSignatureObjs() {
		return signatureObjs;
	}

	public ArrayList<IdentityInfo> getIdenfityObjs() {
		return idenfityObjs;
	}

	public OnSignatureResultListener getOnSignatureResultListener() {
		return onSignatureResultListener;
	}

	public void setOnSignatureResultListener(OnSignatureResultListener listener) {
		this.onSignatureResultListener = listener;
	}
}
