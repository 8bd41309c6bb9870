/*
 * Keeps the dialog given at construction and dismisses it on any click; ProtocolDialog's cancel
 * button and both protocol button subclasses rely on it.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses its dialog when clicked.
 */
public class DismissClickListener implements View.OnClickListener {

    private final Dialog dialog;

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
