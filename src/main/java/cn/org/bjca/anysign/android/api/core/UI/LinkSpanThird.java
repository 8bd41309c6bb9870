/*
 * Fixes the protocol type to THIRD, so tapping this span brings up the third protocol through
 * ProtocolDialogHelper.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.content.Context;

import cn.org.bjca.anysign.android.api.core.domain.ProtocolType;

/**
 * The link to the third protocol.
 */
public class LinkSpanThird extends ProtocolLinkSpan {

    public LinkSpanThird(ProtocolDialogHelper helper, Context context) {
        super(context, ProtocolType.THIRD);
    }
}
