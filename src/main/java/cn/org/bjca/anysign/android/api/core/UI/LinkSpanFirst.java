/*
 * Fixes the protocol type to FIRST, so clicking this span asks ProtocolDialogHelper to show the
 * first protocol.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.content.Context;

import cn.org.bjca.anysign.android.api.core.domain.ProtocolType;

/**
 * The link to the first protocol.
 */
public class LinkSpanFirst extends ProtocolLinkSpan {

    public LinkSpanFirst(ProtocolDialogHelper helper, Context context) {
        super(context, ProtocolType.FIRST);
    }
}
