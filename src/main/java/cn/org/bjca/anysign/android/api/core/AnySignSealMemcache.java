/*
 * Seal counterpart of AnySignMemcache, also an eagerly built singleton whose getters hand out the
 * live lists. Its listener slot takes an OnSealSignResultListener: setOnSignatureResultListener
 * replaces it, and remOnSignatureResultListenerInterface sets it back to null. Nothing here
 * empties the lists.
 */
package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.android.api.Interface.OnSealSignResultListener;
import cn.org.bjca.anysign.android.api.core.utils.identity.IdentityInfo;

import java.util.ArrayList;

/**
 * Seals, identity results and the seal result listener that a caller hands to SignatureActivity.
 */
public class AnySignSealMemcache {

	private static final AnySignSealMemcache instance = new AnySignSealMemcache();

	/**
	 * Holds SealSignObj entries only; the example adds seals here rather than to the signature
	 * list.
	 */
	private final ArrayList<SealSignObj> sealSignObjs = new ArrayList<SealSignObj>();
	private final ArrayList<IdentityInfo> idenfityObjs = new ArrayList<IdentityInfo>();
	private OnSealSignResultListener onSignatureResultListener;

	public static AnySignSealMemcache getInstance() {
		return instance;
	}

	public ArrayList<SealSignObj> getSealSignObjs() {
		return sealSignObjs;
	}

	public ArrayList<IdentityInfo> getIdenfityObjs() {
		return idenfityObjs;
	}

	public OnSealSignResultListener getOnSignatureResultListener() {
		return onSignatureResultListener;
	}

	public void setOnSignatureResultListener(OnSealSignResultListener listener) {
		this.onSignatureResultListener = listener;
	}

	public void remOnSignatureResultListenerInterface() {
		this.onSignatureResultListener = null;
	}
}
