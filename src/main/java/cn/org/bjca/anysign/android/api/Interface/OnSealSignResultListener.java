/*
 * One-method callback for seals; SealSignResult extends SignResult, so a seal result also carries
 * every signature field.
 */
package cn.org.bjca.anysign.android.api.Interface;

import cn.org.bjca.anysign.android.api.core.domain.SealSignResult;

/**
 * Gets the result of a seal taken by SignatureActivity.
 */
public interface OnSealSignResultListener {

	void onSignResult(SealSignResult sealSignResult);
}
