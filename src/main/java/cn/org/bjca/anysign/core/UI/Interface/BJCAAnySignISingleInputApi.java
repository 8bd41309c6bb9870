package cn.org.bjca.anysign.core.UI.Interface;

import android.view.View;

import cn.org.bjca.anysign.android.api.core.OnConfirmListener;

/**
 * The single board as SignatureActivity drives it.
 */
public interface BJCAAnySignISingleInputApi {

	void showSignatureDialog();

	View getMySingleView();

	void setOnConfirmListener(OnConfirmListener listener);
}
