/*
 * One-method callback; the example stores the result it is given and later reads its fields and
 * its image.
 */
package cn.org.bjca.anysign.android.api.Interface;

import cn.org.bjca.anysign.android.api.core.domain.SignResult;

/**
 * Gets the result of a signature taken by SignatureActivity.
 */
public interface OnSignatureResultListener {

	void onSignResult(SignResult signResult);
}
