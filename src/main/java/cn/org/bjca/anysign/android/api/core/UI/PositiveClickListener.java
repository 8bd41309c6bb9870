/*
 * Passes its dialog to the superclass only, so a click simply dismisses the dialog it was given.
 */
package cn.org.bjca.anysign.android.api.core.UI;

/**
 * The protocol dialog's positive button: dismisses the dialog.
 */
public class PositiveClickListener extends DismissClickListener {

    public PositiveClickListener(ProtocolDialogHelper helper, ProtocolDialog dialog) {
        super(dialog);
    }
}
