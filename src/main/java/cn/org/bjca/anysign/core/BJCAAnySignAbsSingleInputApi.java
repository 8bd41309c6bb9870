/*
 * Builds the single-board signing screen in code and reports the outcome through
 * OnConfirmListener. The constructor creates the touch view and applies the pen colour and size.
 * showSignatureDialog then lays out the title, name, touch view and buttons in mySingleView, which
 * getMySingleView returns, and opens the camera preview dialog if asked. Every button except Clear
 * ends in finish, which first closes the camera and then passes flag 0 or 1. The activity lives in
 * a static field shared by all instances, and the last constructor or setMyActivity call sets it.
 */
package cn.org.bjca.anysign.core;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.hardware.Camera;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.org.bjca.anysign.android.api.core.BJCAUtil;
import cn.org.bjca.anysign.android.api.core.OnConfirmListener;
import cn.org.bjca.anysign.core.UI.BJCAAnySignCmd526TouchViewForApi;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * The single board: title, signer's name, writing area and the clear, cancel and confirm buttons,
 * with the camera's live preview in a dialog above it when openCamera is set.
 */
public class BJCAAnySignAbsSingleInputApi {

	private static Activity myActivity;
	private static boolean hasCustomSignature;

	public BJCAAnySignCmd526TouchViewForApi v;

	private final BJCAAnySignSignatureObj signatureObj;
	private OnConfirmListener onConfirmListener;
	private LinearLayout mySingleView;
	private Dialog cameraDialog;
	private Camera camera;

	public BJCAAnySignAbsSingleInputApi(Activity activity, BJCAAnySignSignatureObj signatureObj) {
		myActivity = activity;
		this.signatureObj = signatureObj;
		v = new BJCAAnySignCmd526TouchViewForApi(activity);
		v.setPenColor(signatureObj.penColor);
		v.setPenSize(signatureObj.penSize);
	}

	public static void setMyActivity(Activity activity) {
		myActivity = activity;
	}

	public static void setHasCustomSignature(boolean hasCustom) {
		hasCustomSignature = hasCustom;
	}

	public View getDoodleView() {
		return v;
	}

	/**
	 * getMySingleView returns null until this method has run.
	 */
	public void showSignatureDialog() {
		mySingleView = new LinearLayout(myActivity);
		mySingleView.setOrientation(LinearLayout.VERTICAL);
		mySingleView.setBackgroundColor(Color.WHITE);

		SpannableString title = new SpannableString(signatureObj.title);
		// Red is applied only when the end offset is above 0 and within the title; for "Please
		// sign" (11 chars), offsets 7 and 11 colour "sign", and the default end of 0 skips the
		// span.
		if (signatureObj.titleSpanToOffset > 0 && signatureObj.titleSpanToOffset <= title.length()) {
			title.setSpan(new ForegroundColorSpan(Color.RED), signatureObj.titleSpanFromOffset,
					signatureObj.titleSpanToOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		addText(title, 22);
		// A null or empty name adds no line.
		if (signatureObj.signName != null && signatureObj.signName.length() > 0) {
			addText(signatureObj.signName, 18);
		}

		// A negative width gives MATCH_PARENT, and a positive one is truncated (480.9 becomes
		// 480); a negative height gives height 0 with weight 1, so the touch view fills whatever
		// space the text and buttons leave.
		int width = signatureObj.single_width < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : (int) signatureObj.single_width;
		mySingleView.addView(v, signatureObj.single_height < 0
				? new LinearLayout.LayoutParams(width, 0, 1f)
				: new LinearLayout.LayoutParams(width, (int) signatureObj.single_height));

		LinearLayout buttons = new LinearLayout(myActivity);
		addButton(buttons, "Clear", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Clearing only wipes the strokes; the listener hears nothing.
				v.clearDrawing();
			}
		});
		addButton(buttons, "Cancel", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish("0");
			}
		});
		addButton(buttons, "OK", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// OK with no strokes reports flag 0, exactly like Cancel, so the listener cannot
				// tell the two apart.
				if (v.getStrokes().isEmpty()) {
					finish("0");
				} else {
					// The image is stored before flag 1 is sent, so BJCAUtil.sizeBitmap can
					// already find it while the listener handles the confirm.
					BJCAUtil.setConfirmedImage(v.getBitmap());
					finish("1");
				}
			}
		});
		mySingleView.addView(buttons);

		if (signatureObj.openCamera) {
			openCameraPreview();
		}
	}

	private void addText(CharSequence text, int size) {
		TextView textView = new TextView(myActivity);
		textView.setText(text);
		textView.setTextSize(size);
		textView.setTextColor(Color.BLACK);
		textView.setGravity(Gravity.CENTER);
		mySingleView.addView(textView);
	}

	private void addButton(LinearLayout buttons, String text, View.OnClickListener listener) {
		Button button = new Button(myActivity);
		button.setText(text);
		button.setOnClickListener(listener);
		// Width 0 with weight 1 gives the three buttons equal shares of the row.
		buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
	}

	/* Closes the camera and hands the flag to the listener. */
	private void finish(String flag) {
		// Nulling both fields afterwards makes any later finish, dissDialog or showDialog skip the
		// camera.
		if (cameraDialog != null) {
			cameraDialog.dismiss();
			camera.release();
			camera = null;
			cameraDialog = null;
		}
		try {
			// setOnConfirmListener must be called before any button is pressed, since the listener
			// is called here without a check; a JSONException from put is rethrown unchecked.
			onConfirmListener.onConfirm(new JSONObject().put("flag", flag));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private void openCameraPreview() {
		// Camera.open() takes the first back-facing camera; the preview starts only once the
		// dialog is shown and its surface is created.
		camera = Camera.open();
		SurfaceView preview = new SurfaceView(myActivity);
		preview.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				try {
					camera.setPreviewDisplay(holder);
					camera.startPreview();
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				// After finish the surface can go only once the camera is released.
				if (camera != null) {
					camera.stopPreview();
				}
			}
		});
		cameraDialog = new Dialog(myActivity);
		cameraDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		cameraDialog.setContentView(preview);
		Window window = cameraDialog.getWindow();
		// No dimming, and NOT_TOUCH_MODAL, so touches outside the small preview still reach the
		// board beneath it.
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.x = signatureObj.cameraPreview_X;
		params.y = signatureObj.cameraPreview_Y;
		params.width = signatureObj.cameraPreviewWidth;
		// Height is four thirds of the width with integer division: the default 240 gives 320, and
		// 100 gives 133.
		params.height = signatureObj.cameraPreviewWidth * 4 / 3;
		window.setAttributes(params);
		cameraDialog.show();
	}

	public View getMySingleView() {
		return mySingleView;
	}

	public void setOnConfirmListener(OnConfirmListener listener) {
		this.onConfirmListener = listener;
	}

	/* Hides the camera preview while the activity is paused. */
	public void dissDialog() {
		// hide keeps the dialog and its camera alive for showDialog; both calls do nothing when
		// there is no preview.
		if (cameraDialog != null) {
			cameraDialog.hide();
		}
	}

	public void showDialog() {
		if (cameraDialog != null) {
			cameraDialog.show();
		}
	}
}
