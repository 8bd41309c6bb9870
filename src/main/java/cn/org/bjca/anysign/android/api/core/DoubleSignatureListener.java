/*
 * Two callbacks: OnReset carries nothing, and OnConfirm passes the view's JSON result.
 */
package cn.org.bjca.anysign.android.api.core;

import org.json.JSONObject;

/**
 * Called by the double view when the signer resets or confirms.
 */
public interface DoubleSignatureListener {

	void OnReset();

	void OnConfirm(JSONObject json);
}
