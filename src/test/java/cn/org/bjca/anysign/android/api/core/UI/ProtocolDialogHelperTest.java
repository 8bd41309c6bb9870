/*
 * Shows protocol dialogs through ProtocolDialogHelper. Each test then gathers every TextView's
 * text from the dialog's window to check which protocol's title and body are on screen.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.org.bjca.anysign.android.api.core.domain.ProtocolType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProtocolDialogHelperTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Walks the view tree depth first. Each TextView adds its text plus a newline, and other
     * ViewGroups add what their children give. A Button is a TextView, so button labels are
     * included too.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    @Test
    public void showsProtocolAndCloseDismisses() {
        ProtocolDialogHelper.showDialog(activity, ProtocolType.SECOND);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown.contains(ProtocolType.SECOND.title));
        assertTrue(shown.contains(ProtocolType.SECOND.text));
        // Clicking the view with closeButtonId is expected to dismiss the dialog.
        dialog.findViewById(ProtocolDialogHelper.closeButtonId).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void linkSpanShowsItsProtocol() {
        // The helper is built with zero and empty values. The test only needs it so that the third
        // protocol's link span can show its dialog.
        ProtocolDialogHelper helper = new ProtocolDialogHelper(activity, 0, "", false, "", "");
        // The clicked view is passed as null, so the span must show its protocol without reading
        // that view.
        new LinkSpanThird(helper, activity).onClick(null);
        String shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown.contains(ProtocolType.THIRD.title));
        assertEquals(false, shown.contains(ProtocolType.FIRST.title));
    }
}
