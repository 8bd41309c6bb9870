/*
 * Example of a caller's part, under Robolectric; not a test (surefire's patterns don't match it).
 * It registers a SignatureObj (a SealSignObj for "sds") with a Signer, sets the listener, starts
 * SignatureActivity with the type and index, writes the strokes given with touch events, presses
 * confirm or cancel, prints the result's fields and writes its image to a PNG file.
 *   mvn -q test -Dtest=SignatureExample -Dtype=sps -Dstrokes="40,60 160,120 280,60;60,200 260,200" \
 *       -Daction=confirm -Dboard=single -Dout=signature.png
 * (type sps or sds; action confirm or cancel; board single or double)
 */
package cn.org.bjca.anysign.android.api.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.org.bjca.anysign.android.api.Interface.OnSealSignResultListener;
import cn.org.bjca.anysign.android.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.api.core.domain.SealSignResult;
import cn.org.bjca.anysign.android.api.core.domain.SignResult;
import cn.org.bjca.anysign.core.UI.BJCAAnySignCmd526TouchViewForApi;
import cn.org.bjca.anysign.core.domain.BJCASignatureBoardType;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.PropertyFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Runs a whole signing round inside Robolectric, reading its settings from system properties.
 * register stores the object and both listeners, start opens the activity with the same type and
 * index, and write and click then act on the view tree found from the activity's content frame.
 * The listeners pass the result back to run through a shared one-slot array, and run then prints
 * it and saves its image. The find helpers walk the tree depth-first, so the first match is the
 * one nearest the top and leftmost.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignatureExample {

    @Test
    public void run() throws Exception {
        String type = System.getProperty("type", "sps");
        // A one-element array lets the anonymous listeners store the result; both write the same
        // slot, so a later call replaces an earlier one.
        final SignResult[] result = new SignResult[1];
        SignatureObj obj = register(type, 1, new OnSignatureResultListener() {
            @Override
            public void onSignResult(SignResult signResult) {
                result[0] = signResult;
            }
        }, new OnSealSignResultListener() {
            @Override
            public void onSignResult(SealSignResult sealSignResult) {
                result[0] = sealSignResult;
            }
        });
        // Only the value "double" changes the board type; any other or missing value keeps the one
        // the object already has.
        if ("double".equals(System.getProperty("board"))) {
            obj.signatureBoardType = BJCASignatureBoardType.BJCAAnySignDoubleViewType;
        }
        View board = content(start(type, 1));
        write(board, System.getProperty("strokes", "40,60 160,120 280,60;60,200 260,200"));
        // Any action other than "cancel", or none at all, presses the button whose text is exactly
        // "OK".
        click(board, "cancel".equals(System.getProperty("action")) ? "Cancel" : "OK");

        // The filter drops every Bitmap-valued property, so the printed JSON holds only the text
        // fields and the image is saved separately below.
        System.out.println(JSON.toJSONString(result[0], new PropertyFilter() {
            @Override
            public boolean apply(Object object, String name, Object value) {
                return !(value instanceof Bitmap);
            }
        }));
        // A seal result supplies its seal image; any other result supplies getSignature.
        Bitmap image = result[0] instanceof SealSignResult ? ((SealSignResult) result[0]).getSealSignature() : result[0].getSignature();
        FileOutputStream out = new FileOutputStream(System.getProperty("out", "signature.png"));
        // When the result has no bitmap, the object's Base64 Image is decoded and written as it
        // is; when neither exists, the output file is left empty.
        if (image != null) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        } else if (obj.Image != null) {
            out.write(Base64.decode(obj.Image, Base64.NO_WRAP));
        }
        out.close();
    }

    /* A caller's registration: the object (a seal for "sds") and both listeners. */
    static SignatureObj register(String type, int index, OnSignatureResultListener listener, OnSealSignResultListener sealListener) {
        // "sds" gives a SealSignObj; "sps" or any other type gives a plain SignatureObj.
        SignatureObj obj = "sds".equals(type) ? new SealSignObj(index) : new SignatureObj(index);
        obj.Signer = new Signer("Li Lei", "110101199001011234");
        // Both listeners are set whatever the type, but the object is added only to the memcache
        // that matches its class.
        AnySignMemcache.getInstance().setOnSignatureResultListener(listener);
        if (obj instanceof SealSignObj) {
            AnySignSealMemcache.getInstance().getSealSignObjs().add((SealSignObj) obj);
        } else {
            AnySignMemcache.getInstance().getSignatureObjs().add(obj);
        }
        AnySignSealMemcache.getInstance().setOnSignatureResultListener(sealListener);
        return obj;
    }

    static ActivityController<SignatureActivity> start(String type, int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignatureActivity.class)
                .putExtra("index", index).putExtra("type", type);
        // setup() takes the activity through creation, start and resume until it is visible, so
        // its views exist before they are searched.
        return Robolectric.buildActivity(SignatureActivity.class, intent).setup();
    }

    static View content(ActivityController<SignatureActivity> controller) {
        return controller.get().findViewById(android.R.id.content);
    }

    /* Writes strokes "x,y x,y;x,y ..." on the board's touch view. */
    static void write(View root, String strokes) {
        // Uses the first touch view found; if there is none, get(0) throws
        // IndexOutOfBoundsException.
        View view = find(root, BJCAAnySignCmd526TouchViewForApi.class);
        for (String stroke : strokes.split(";")) {
            // A stroke that is empty, such as the one between ";;", becomes [""], and parsing it
            // throws NumberFormatException.
            String[] points = stroke.trim().split("\\s+");
            for (int i = 0; i < points.length; i++) {
                String[] xy = points[i].split(",");
                // For "40,60 160,120 280,60" the events are DOWN at (40,60), MOVE at (160,120) and
                // UP at (280,60); a stroke with a single point sends only DOWN.
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                // Each event is sent with its down time equal to its event time, both taken from
                // the current uptime.
                long now = SystemClock.uptimeMillis();
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0));
            }
        }
    }

    static void click(View root, String text) {
        for (Button button : findAll(root, Button.class)) {
            // contentEquals compares the button's CharSequence text directly, and the first match
            // in depth-first order is the one clicked.
            if (text.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        throw new IllegalArgumentException("no button " + text);
    }

    static <T extends View> T find(View root, Class<T> type) {
        return findAll(root, type).get(0);
    }

    static <T extends View> java.util.List<T> findAll(View root, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<T>();
        // The root is added before its children, which gives a pre-order result.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
