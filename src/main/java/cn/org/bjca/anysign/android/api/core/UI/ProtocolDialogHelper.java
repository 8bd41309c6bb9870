/*
 * Builds protocol popups in two ways. buildDialog wraps a subtitle in a ProtocolDialog, marks
 * three fixed character ranges of it as blue, underlined link spans, and adds optional title,
 * colours and a positive/negative button pair. showDialog instead puts the view tree from
 * buildProtocolLayout into a plain Dialog and wires its close button, found by closeButtonId, to a
 * DismissClickListener. The link spans and button listeners receive this helper instance, so they
 * can reach the state the constructor stored.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import cn.org.bjca.anysign.android.api.core.domain.ProtocolType;

public class ProtocolDialogHelper {
    /**
     * Set on the close button in buildProtocolLayout and looked up again in showDialog, so both
     * sides depend on this one value.
     */
    public static final int closeButtonId = 805306369 + 8;

    /**
     * Filled only by the constructor; buildDialog works from its own parameters rather than these
     * fields.
     */
    Context context;
    String title, message;
    boolean cancelable;
    String protocolText;
    int style;



    /**
     * Initiate a new ProtocolDialog.
     *
     * @param context     app context .
     * @param style       style .
     * @param _link       the protocol link text .
     * @param cancelable  is cancelable or not .
     * @param title       the title of the pop window
     * @param message     the content of the pop window
     */

    public ProtocolDialogHelper(Context context, int style, String _link,
                                boolean cancelable, String title, String message) {

        this.context = context;
        this.title = title;
        this.message = message;
        this.cancelable = cancelable;
        this.protocolText = _link;
        this.style = style;

    }







    /**
     * Starts from fixed default title and text colours and overrides each only when a nonzero
     * colour is passed. The dialog is always returned unshown and not cancelable.
     */
    private ProtocolDialog buildDialog(Context context, String title,
                                       String subTitle,
                                       boolean showCheckBox, boolean showCancel,
                                       int titleColor,
                                       int textColor, String positiveButtonText,
                                       String negativeButtonText,
                                       ProtocolDialog protocolDialog,
                                       PopupWindow popupWindow, Handler handler) {

        ProtocolDialog ad = new ProtocolDialog(context);
        // Zero means keep these defaults (see the checks below), so fully transparent black cannot
        // be chosen as a colour.
        ad.setTextColor(Color.parseColor("#F29076"));
        ad.setTitleColor(Color.parseColor("#48C997"));

        SpannableStringBuilder spannedString = new SpannableStringBuilder();
        spannedString.append(subTitle);

        // clickable links inside the protocol text
        LinkSpanFirst firstLink = new LinkSpanFirst(this, context);
        LinkSpanSecond secondLink = new LinkSpanSecond(this, context);
        LinkSpanThird thirdLink = new LinkSpanThird(this, context);

        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#007AFF"));
        UnderlineSpan underlineSpan1 = new UnderlineSpan();

        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#007AFF"));
        UnderlineSpan underlineSpan2 = new UnderlineSpan();

        ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor("#007AFF"));
        UnderlineSpan underlineSpan3 = new UnderlineSpan();


        // Ranges are start-inclusive, end-exclusive: characters 52–59, 62–69 and 72–83 each get a
        // link, a blue colour and an underline. The subtitle must therefore be at least 84
        // characters, or setSpan throws IndexOutOfBoundsException.
        spannedString.setSpan(firstLink, 52, 60,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        spannedString.setSpan(colorSpan1,52, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        spannedString.setSpan(underlineSpan1,52, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

        spannedString.setSpan(secondLink, 62, 70,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        spannedString.setSpan(colorSpan2,62, 70, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        spannedString.setSpan(underlineSpan2,62, 70, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );


        // The third range is twelve characters long, against eight for the first two.
        spannedString.setSpan(thirdLink, 72, 84,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        spannedString.setSpan(colorSpan3,72, 84, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        spannedString.setSpan(underlineSpan3,72, 84, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );


        // Only the exact empty string skips the title; a null title still reaches setTitle.
        if (!"".equals(title)) {
            ad.setTitle(title);
        }

        if (!"".equals(subTitle)) {
            ad.setMessage(spannedString);
        }

        if (titleColor != 0) {
            ad.setTitleColor(titleColor);
        }

        if (textColor != 0) {
            ad.setTextColor(textColor);
        }

        // The positive button is added before the negative one, and both listeners get the dialog
        // so a click can act on it.
        if (showCheckBox) {
            ad.setShowButtons(true);
            ad.addButton(positiveButtonText, new PositiveClickListener(this, ad));
            ad.addButton(negativeButtonText, new NegativeClickListener(this, ad));
        } else {
            ad.setShowButtons(false);
        }

        if (showCancel) {
            ad.setShowCancel(true);
        } else {
            ad.setShowCancel(false);
        }

        // Set unconditionally, whatever the constructor's cancelable flag says.
        ad.setCancelable(false);

        return ad;

    }


    /**
     * The protocol's title, its text (scrolling when long) and the close button.
     */
    public static LinearLayout buildProtocolLayout(Context context, ProtocolType type) {
        // Children stack top to bottom: close button, title, then the protocol text.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);

        ImageButton closeButton = new ImageButton(context);
        closeButton.setId(closeButtonId);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        layout.addView(closeButton);

        TextView titleView = new TextView(context);
        titleView.setText(type.title);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        layout.addView(titleView);

        ScrollView scrollView = new ScrollView(context);
        TextView textView = new TextView(context);
        textView.setText(type.text);
        textView.setTextColor(Color.DKGRAY);
        // The text sits inside a ScrollView, its single allowed child, so long protocol text
        // scrolls while the close button and title stay in place.
        scrollView.addView(textView);
        layout.addView(scrollView);
        return layout;
    }


    /****
     *
     *  Shows the protocol dialog for the given type.
     */

    public static void showDialog(Context context,final ProtocolType type){
        // Static, so it needs no helper instance and ignores the constructor's settings.
        Dialog dialog = new Dialog(context);

        LinearLayout linearLayout = buildProtocolLayout(context,type);


        dialog.setContentView(linearLayout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//设置dialog背景透明

        // If no view carries this id, findViewById returns null and the next line throws.
        ImageButton ibtnCancel = (ImageButton) linearLayout.findViewById(ProtocolDialogHelper.closeButtonId);
        ibtnCancel.setOnClickListener(new DismissClickListener(dialog));


        dialog.show();
    }

}
