/*
 * Span placed in protocol text; when its text is tapped in a view that uses LinkMovementMethod,
 * onClick calls ProtocolDialogHelper.showDialog with the stored context and protocol type.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.org.bjca.anysign.android.api.core.domain.ProtocolType;

/**
 * A link in the protocol text that shows its protocol when clicked.
 */
public class ProtocolLinkSpan extends ClickableSpan {

    private final Context context;
    private final ProtocolType type;

    public ProtocolLinkSpan(Context context, ProtocolType type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public void onClick(View widget) {
        ProtocolDialogHelper.showDialog(context, type);
    }
}
