/*
 * Fixes the protocol type to SECOND; a click on the span shows the second protocol through
 * ProtocolDialogHelper.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.content.Context;

import cn.org.bjca.anysign.android.api.core.domain.ProtocolType;

/**
 * The link to the second protocol.
 */
public class LinkSpanSecond extends ProtocolLinkSpan {

    public LinkSpanSecond(ProtocolDialogHelper helper, Context context) {
        super(context, ProtocolType.SECOND);
    }
}
