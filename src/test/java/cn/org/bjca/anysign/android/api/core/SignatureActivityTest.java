/*
 * Runs SignatureActivity under Robolectric with real rendering. Each test first registers a
 * SignatureObj or SealSignObj for a type and index through SignatureExample. It then starts the
 * activity for that pair, writes strokes or clicks by button text, and checks the result one of
 * the two listeners stored in result. The memcache singletons outlive a single test, so they are
 * emptied before each one. The tests cover confirm, cancel, reuse of a caller's board, the camera
 * preview, the back key, failure to show, OCR naming, and the double view.
 */
package cn.org.bjca.anysign.android.api.core;

import static cn.org.bjca.anysign.android.api.core.SignatureExample.click;
import static cn.org.bjca.anysign.android.api.core.SignatureExample.content;
import static cn.org.bjca.anysign.android.api.core.SignatureExample.find;
import static cn.org.bjca.anysign.android.api.core.SignatureExample.findAll;
import static cn.org.bjca.anysign.android.api.core.SignatureExample.register;
import static cn.org.bjca.anysign.android.api.core.SignatureExample.start;
import static cn.org.bjca.anysign.android.api.core.SignatureExample.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.org.bjca.anysign.android.api.Interface.OnSealSignResultListener;
import cn.org.bjca.anysign.android.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.api.core.domain.SealSignResult;
import cn.org.bjca.anysign.android.api.core.domain.SignResult;
import cn.org.bjca.anysign.android.api.core.utils.identity.IdentityInfo;
import cn.org.bjca.anysign.core.BJCAAnySignAbsSingleInputApi;
import cn.org.bjca.anysign.core.BJCAAnySignSignatureObj;
import cn.org.bjca.anysign.core.UI.BJCAAnySignCmd526TouchViewForApi;
import cn.org.bjca.anysign.core.domain.BJCASignatureBoardType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Native graphics mode makes drawing produce real pixels. Without it, hasInk would find no black
 * in any bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignatureActivityTest {

    /**
     * This is the ink every writing test uses. Its first point, 40,60, is what the point text is
     * later expected to start with.
     */
    private static final String STROKES = "40,60 160,120 280,60;60,200 260,200";

    /**
     * Both listeners write to this field, so SealSignResult must be a subtype of SignResult. It
     * stays null until some listener fires, and backIsSwallowed relies on that.
     */
    private SignResult result;

    private SignatureObj register(String type, int index) {
        return SignatureExample.register(type, index, new OnSignatureResultListener() {
            @Override
            public void onSignResult(SignResult signResult) {
                result = signResult;
            }
        }, new OnSealSignResultListener() {
            @Override
            public void onSignResult(SealSignResult sealSignResult) {
                result = sealSignResult;
            }
        });
    }

    private static int code(String key) {
        return ImportMap.AnySignResultCode.get(key);
    }

    /**
     * Looks for a pixel that is exactly opaque black, the default pen colour. The white background
     * and any anti-aliased grey edges do not count, so only the centre of a stroke makes this
     * true.
     */
    private static boolean hasInk(Bitmap image) {
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                if (image.getPixel(x, y) == Color.BLACK) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean shows(View root, String text) {
        for (TextView view : findAll(root, TextView.class)) {
            if (text.contentEquals(view.getText())) {
                return true;
            }
        }
        return false;
    }

    /**
     * These caches are shared singletons. Objects or identities left from an earlier test would
     * otherwise match the same type and index.
     */
    @Before
    public void clearMemcaches() {
        AnySignMemcache.getInstance().getSignatureObjs().clear();
        AnySignMemcache.getInstance().getIdenfityObjs().clear();
        AnySignSealMemcache.getInstance().getSealSignObjs().clear();
        AnySignSealMemcache.getInstance().getIdenfityObjs().clear();
    }

    @Test
    public void signConfirmGivesImageOfStrokes() {
        register("sps", 3);
        View root = content(start("sps", 3));
        write(root, STROKES);
        click(root, "OK");
        assertEquals(code("AnySign_resulCode_Success"), result.resultCode);
        assertEquals(3, result.signIndex);
        assertTrue(hasInk(result.getSignature()));
        assertTrue(result.correctSignData);
        assertTrue(result.envDataDecodeBase64Point.startsWith("40,60,"));
    }

    @Test
    public void sealConfirmGivesSealImageAndRemovesListener() {
        register("sds", 4);
        View root = content(start("sds", 4));
        write(root, STROKES);
        click(root, "OK");
        assertEquals(code("AnySign_resulCode_Success"), result.resultCode);
        assertEquals(4, result.signIndex);
        assertTrue(hasInk(((SealSignResult) result).getSealSignature()));
        assertNull(AnySignSealMemcache.getInstance().getOnSignatureResultListener());
    }

    @Test
    public void cancelGivesOnlyCancelCode() {
        register("sps", 5);
        View root = content(start("sps", 5));
        write(root, STROKES);
        click(root, "Cancel");
        assertEquals(code("AnySign_resulCode_Cancel"), result.resultCode);
        // Cancel reports index 0, not the registered 5, and no image, even though strokes were
        // written first.
        assertEquals(0, result.signIndex);
        assertNull(result.getSignature());
    }

    @Test
    public void callersBoardIsReusedAndCleared() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BJCAAnySignAbsSingleInputApi board = new BJCAAnySignAbsSingleInputApi(caller, new BJCAAnySignSignatureObj());
        write(board.v, "10,10 50,50");
        // Attaching the board through customSignature makes the activity show the board's own
        // touch view. The next assertions check that it is the same instance and that the strokes
        // written at 10,10 to 50,50 have been cleared.
        register("sps", 6).customSignature = board;
        View root = content(start("sps", 6));
        assertSame(board.v, find(root, BJCAAnySignCmd526TouchViewForApi.class));
        assertEquals("", board.v.getPointText());
        write(root, STROKES);
        click(root, "OK");
        assertEquals(code("AnySign_resulCode_Success"), result.resultCode);
        assertTrue(hasInk(result.getSignature()));
    }

    @Test
    public void cameraPreviewHidesOnPauseAndShowsOnResume() {
        register("sps", 7).openCamera = true;
        ActivityController<SignatureActivity> controller = start("sps", 7);
        // With openCamera set, the preview is shown as a dialog. The activity's pause and resume
        // are expected to hide and reshow that dialog.
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        controller.pause();
        assertFalse(preview.isShowing());
        controller.resume();
        assertTrue(preview.isShowing());
    }

    @Test
    public void backIsSwallowed() {
        register("sps", 8);
        SignatureActivity activity = start("sps", 8).get();
        // onKeyDown returning true means back is consumed. The activity stays open and neither
        // listener is called.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        assertNull(result);
    }

    @Test
    public void boardThatFailsToShowGivesFailureAndFinishes() {
        SignatureObj obj = register("sps", 14);
        obj.title = "Please sign";
        obj.titleSpanFromOffset = 6;
        // The span starts at 6 and ends at 2, which is an inverted range. Showing the title fails,
        // and the activity reports SignFailed with the index and then finishes.
        obj.titleSpanToOffset = 2;
        SignatureActivity activity = start("sps", 14).get();
        assertEquals(code("AnySign_resulCode_SignFailed"), result.resultCode);
        assertEquals(14, result.signIndex);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ocrPrefersAgentNameAsSignName() {
        SignatureObj obj = register("sps", 9);
        obj.isdistinguish = true;
        // With OCR on, agentName is expected to appear as the name to write in place of the name
        // register set, which is checked to be absent as "Li Lei".
        obj.agentName = "Agent Wang";
        View root = content(start("sps", 9));
        assertTrue(shows(root, "Agent Wang"));
        assertFalse(shows(root, "Li Lei"));
    }

    @Test
    public void doubleViewConfirmWritesPngIntoSignatureObj() {
        SignatureObj obj = register("sps", 10);
        obj.signatureBoardType = BJCASignatureBoardType.BJCAAnySignDoubleViewType;
        View root = content(start("sps", 10));
        write(root, STROKES);
        click(root, "OK");
        assertEquals(code("AnySign_resulCode_Success"), result.resultCode);
        assertEquals("image/png", obj.ImageFMT);
        // For the double view, the image is written back into the SignatureObj as NO_WRAP Base64
        // together with its MIME type.
        byte[] png = Base64.decode(obj.Image, Base64.NO_WRAP);
        // Every PNG file starts with the byte 0x89 followed by "PNG", so byte 1 is 'P'.
        assertEquals('P', png[1]);
        assertTrue(hasInk(BitmapFactory.decodeByteArray(png, 0, png.length)));
    }

    @Test
    public void doubleViewWithTransIdGivesIdentitySuccess() {
        register("sps", 11).signatureBoardType = BJCASignatureBoardType.BJCAAnySignDoubleViewType;
        IdentityInfo identity = new IdentityInfo();
        identity.signIndex = 11;
        identity.transId = "T-11";
        // An identity registered for the same index with a transId changes the success code to the
        // BJCA one and passes the transId into the result.
        AnySignMemcache.getInstance().getIdenfityObjs().add(identity);
        View root = content(start("sps", 11));
        write(root, STROKES);
        click(root, "OK");
        assertEquals(code("AnySign_resulCode_BJCA_SignSuccess"), result.resultCode);
        assertEquals("T-11", result.transId);
    }

    @Test
    public void doubleViewConfirmWithNothingWrittenFails() {
        register("sps", 12).signatureBoardType = BJCASignatureBoardType.BJCAAnySignDoubleViewType;
        click(content(start("sps", 12)), "OK");
        assertEquals(code("AnySign_resulCode_SignFailed"), result.resultCode);
        // This is the errorDes text that BJCADoubleSignatureView.confirm puts in its failure JSON.
        assertEquals("nothing was written", result.errorDes);
    }

    @Test
    public void doubleViewSealGivesSealsCertDN() {
        // register returns a SignatureObj. For "sds" it is a SealSignObj, which the cast here
        // depends on.
        SealSignObj seal = (SealSignObj) register("sds", 13);
        seal.signatureBoardType = BJCASignatureBoardType.BJCAAnySignDoubleViewType;
        seal.certDN = "CN=Li Lei";
        View root = content(start("sds", 13));
        write(root, STROKES);
        click(root, "OK");
        assertEquals(code("AnySign_resulCode_Success"), result.resultCode);
        assertEquals("CN=Li Lei", result.certDN);
        assertNotEquals(null, seal.Image);
    }
}
