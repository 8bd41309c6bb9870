/*
 * Builds a vertical layout with a title, a writing area and Reset and OK buttons, all around one
 * touch view that lives as long as this object. Setters pass pen settings straight to that view.
 * OK checks for strokes, takes the view's bitmap, optionally cuts it down to the inked columns,
 * stores it through BJCAUtil.setConfirmedImage, and then reports JSON to the listener.
 * setDoubleListener must be called before either button is pressed.
 */
package cn.org.bjca.anysign.core.UI;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.org.bjca.anysign.android.api.core.BJCAUtil;
import cn.org.bjca.anysign.android.api.core.DoubleSignatureListener;
import cn.org.bjca.anysign.android.api.core.ImportMap;
import cn.org.bjca.anysign.component.signatureview.consts.AnySignImgType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The double view: a title, a writing area sized by scale, and buttons to reset and to confirm.
 */
public class BJCADoubleSignatureView {

	private final Context context;
	private final double scale;
	private final String title;
	private final BJCAAnySignCmd526TouchViewForApi touchView;
	private Activity activity;
	private int backgroundColor = Color.WHITE;
	private AnySignImgType anySignImgType;
	private DoubleSignatureListener doubleListener;

	public BJCADoubleSignatureView(Context context, double scale, String title) {
		this.context = context;
		this.scale = scale;
		this.title = title;
		// The touch view is created once, and every call to getDoubleSignLinearLayout adds this
		// same instance. Its strokes therefore persist across layouts until Reset is pressed.
		this.touchView = new BJCAAnySignCmd526TouchViewForApi(context);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setBackgroundColor(int color) {
		this.backgroundColor = color;
		// The colour is kept for the outer layout built later and is also applied to the touch
		// view right away. Because of this, getBitmap captures it as the image background.
		touchView.setBackgroundColor(color);
	}

	public void setAnySignImgType(AnySignImgType anySignImgType) {
		this.anySignImgType = anySignImgType;
	}

	public void setPenColor(int color) {
		touchView.setPenColor(color);
	}

	public void setPenSize(int size) {
		touchView.setPenSize(size);
	}

	public void setDoubleListener(DoubleSignatureListener listener) {
		this.doubleListener = listener;
	}

	public LinearLayout getDoubleSignLinearLayout() {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(backgroundColor);

		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(22);
		titleView.setGravity(Gravity.CENTER);
		layout.addView(titleView);

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The writing area is sized from the whole display rather than the parent. For example, on
		// a 1080×1920 screen with scale 0.8 it is 864 wide and 1920*0.8/2 = 768 high, since the
		// cast truncates.
		layout.addView(touchView, new LinearLayout.LayoutParams((int) (metrics.widthPixels * scale),
				(int) (metrics.heightPixels * scale / 2)));

		LinearLayout buttons = new LinearLayout(context);
		Button reset = new Button(context);
		reset.setText("Reset");
		reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				touchView.clearDrawing();
				// The strokes are cleared before the listener is told about the reset, so the
				// listener already sees an empty board.
				doubleListener.OnReset();
			}
		});
		buttons.addView(reset);
		Button confirm = new Button(context);
		confirm.setText("OK");
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				confirm();
			}
		});
		buttons.addView(confirm);
		layout.addView(buttons);
		return layout;
	}

	private void confirm() {
		try {
			// With no strokes there is no image to cut. The failure result carries flag "0" and
			// the SignFailed code as text.
			if (touchView.getStrokes().isEmpty()) {
				doubleListener.OnConfirm(new JSONObject().put("flag", "0")
						.put("errorCode", String.valueOf(ImportMap.AnySignResultCode.get("AnySign_resulCode_SignFailed"))).put("errorDes", "nothing was written"));
				return;
			}
			Bitmap image = touchView.getBitmap();
			// Only SIGN_LR_CUTOUT_IMG trims the image. Any other value, or null, keeps the full
			// view bitmap.
			if (anySignImgType == AnySignImgType.SIGN_LR_CUTOUT_IMG) {
				image = cutLeftRight(image);
			}
			// The image is stored before the listener runs, so it is already available when
			// OnConfirm reads it.
			BJCAUtil.setConfirmedImage(image);
			doubleListener.OnConfirm(new JSONObject().put("flag", "1")
					.put("pointStack", touchView.getPointText())
					.put("pointDotNum", touchView.getPointCount())
					.put("envDataIsNull", true));
		} catch (JSONException e) {
			// The keys put here are non-null constants, so JSONException is not expected. It is
			// rethrown unchecked rather than being ignored.
			throw new IllegalStateException(e);
		}
	}

	/* The band of the image between the strokes' left and right edges, pen width included. */
	private Bitmap cutLeftRight(Bitmap image) {
		// The caller guarantees at least one point, because confirm returns early on no strokes.
		// left and right are therefore always replaced by real x values.
		long left = Long.MAX_VALUE;
		long right = Long.MIN_VALUE;
		for (List<long[]> stroke : touchView.getStrokes()) {
			for (long[] point : stroke) {
				left = Math.min(left, point[0]);
				right = Math.max(right, point[0]);
			}
		}
		// Widens the cut by the pen size on each side so that round stroke ends are not clipped.
		// For example, on a 500-wide image with left 40, right 280 and pen 6: from = 34, to = 287,
		// and the width is 253.
		int pen = (int) Math.ceil(touchView.getPenSize());
		int from = (int) Math.max(0, Math.min(image.getWidth() - 1, left - pen));
		// to is at least from + 1, so createBitmap always gets a width of at least 1 pixel, even
		// when the strokes lie at the image's right edge.
		int to = (int) Math.max(from + 1, Math.min(image.getWidth(), right + pen + 1));
		return Bitmap.createBitmap(image, from, 0, to - from, image.getHeight());
	}
}
