/*
 * Only passes its dialog up to the superclass, so a click dismisses it just as
 * DismissClickListener does.
 */
package cn.org.bjca.anysign.android.api.core.UI;

/**
 * The protocol dialog's negative button: dismisses the dialog.
 */
public class NegativeClickListener extends DismissClickListener {

    public NegativeClickListener(ProtocolDialogHelper helper, ProtocolDialog dialog) {
        super(dialog);
    }
}
