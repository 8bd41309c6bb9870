/*
 * Builds its whole layout in code, once, in the constructor: a vertical column holding the title,
 * the message, a horizontal row of buttons and a cancel button. The setters then only change the
 * text, colour or visibility of those fixed views. addButton appends to the row, so buttons pile
 * up across calls and nothing removes them.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, a message whose link spans are clickable, a row of buttons and a cancel
 * button.
 */
public class ProtocolDialog extends Dialog {

    private final TextView titleView;
    private final TextView messageView;
    private final LinearLayout buttons;
    private final Button cancelButton;

    public ProtocolDialog(Context context) {
        super(context);
        // The window title bar is turned off before setContentView, as requestWindowFeature must
        // precede adding content; the title shows in titleView instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        layout.addView(titleView);
        messageView = new TextView(context);
        // LinkMovementMethod lets ClickableSpans in the message, such as ProtocolLinkSpan, react
        // to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        layout.addView(messageView);
        buttons = new LinearLayout(context);
        layout.addView(buttons);
        cancelButton = new Button(context);
        cancelButton.setText(android.R.string.cancel);
        cancelButton.setOnClickListener(new DismissClickListener(this));
        layout.addView(cancelButton);
        setContentView(layout);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTextColor(int color) {
        messageView.setTextColor(color);
    }

    public void setShowButtons(boolean show) {
        // GONE also frees the row's space, unlike INVISIBLE; the same holds for the cancel button
        // below.
        buttons.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void addButton(String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        buttons.addView(button);
    }

    public void setShowCancel(boolean show) {
        cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
