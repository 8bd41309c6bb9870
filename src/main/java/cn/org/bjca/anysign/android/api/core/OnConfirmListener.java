/*
 * The single board calls it from finish, only after closing any camera preview.
 */
package cn.org.bjca.anysign.android.api.core;

import org.json.JSONObject;

/**
 * Called by the single board when the signer confirms ({"flag":"1"}) or cancels ({"flag":"0"}).
 */
public interface OnConfirmListener {

	void onConfirm(JSONObject json);
}
