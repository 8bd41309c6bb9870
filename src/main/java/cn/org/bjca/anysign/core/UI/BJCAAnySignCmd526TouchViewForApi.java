/*
 * Records touches as strokes of timestamped points and redraws them all with one shared paint. It
 * also turns those strokes into the forms callers read: a bitmap, a point count, "x,y,time;" text,
 * and a SeverResponse. The same strokes list feeds onDraw, getBitmap, getPointText, getPointCount
 * and intoSignatureMemcache. clearDrawing empties the list for all of them at once.
 */
package cn.org.bjca.anysign.core.UI;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The writing area: records the strokes written on it and draws them in the pen's colour and size.
 */
public class BJCAAnySignCmd526TouchViewForApi extends View {

	/* Each stroke is a list of points {x, y, event time in ms}. */
	private final List<List<long[]>> strokes = new ArrayList<List<long[]>>();
	/**
	 * One paint is used for every stroke. Changing the pen colour or size therefore recolours or
	 * resizes strokes already drawn, not just later ones.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean isCustomSignature;

	public boolean correctSignData;
	public SeverResponse severResponse;

	public BJCAAnySignCmd526TouchViewForApi(Context context) {
		super(context);
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(6);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		setBackgroundColor(Color.WHITE);
	}

	public void setPenColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	public void setPenSize(int size) {
		paint.setStrokeWidth(size);
		invalidate();
	}

	public float getPenSize() {
		return paint.getStrokeWidth();
	}

	public void setIsCustomSignatrue(boolean isCustomSignature) {
		this.isCustomSignature = isCustomSignature;
	}

	public List<List<long[]>> getStrokes() {
		return strokes;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Coordinates are rounded to whole pixels and stored as longs alongside the event time.
		// Both the text and the JSON forms therefore show integers, for example "40,60,1234;".
		long[] point = {Math.round(event.getX()), Math.round(event.getY()), event.getEventTime()};
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				strokes.add(new ArrayList<long[]>());
				// falls through: the down point is the new stroke's first
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				// A move or up with no stroke open is refused. This happens, for example, when the
				// first event this view sees is not a down.
				if (strokes.isEmpty()) {
					return false;
				}
				strokes.get(strokes.size() - 1).add(point);
				invalidate();
				return true;
			default:
				return false;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (List<long[]> stroke : strokes) {
			Path path = new Path();
			// Every stroke holds at least its down point, which was added with it, so get(0)
			// always exists. The path starts there and then draws a zero-length segment to that
			// same point, so a single tap still paints a round dot.
			path.moveTo(stroke.get(0)[0], stroke.get(0)[1]);
			for (long[] point : stroke) {
				path.lineTo(point[0], point[1]);
			}
			canvas.drawPath(path, paint);
		}
	}

	public void clearDrawing() {
		strokes.clear();
		invalidate();
	}

	/* Takes the view out of an earlier activity's layout so that a new one can show it. */
	public void refreshView(Activity activity) {
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		}
		invalidate();
	}

	/* The view as drawn: white background and strokes. */
	public Bitmap getBitmap() {
		// A view that has not been laid out has width or height 0, and Bitmap.createBitmap rejects
		// sizes below 1. Clamping to 1 gives a 1×1 image instead of an exception.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap));
		return bitmap;
	}

	/* The points as text, "x,y,time;" each. */
	public String getPointText() {
		StringBuilder text = new StringBuilder();
		for (List<long[]> stroke : strokes) {
			for (long[] point : stroke) {
				text.append(point[0]).append(',').append(point[1]).append(',').append(point[2]).append(';');
			}
		}
		return text.toString();
	}

	public int getPointCount() {
		int count = 0;
		for (List<long[]> stroke : strokes) {
			count += stroke.size();
		}
		return count;
	}

	/* Makes severResponse from the strokes written. */
	public void intoSignatureMemcache(Object cache) {
		SeverResponse response = new SeverResponse();
		// The text contains only digits, commas, semicolons and minus signs. Under ISO8859-1 each
		// character becomes exactly one byte, so the byte count equals the text length.
		byte[] points = getPointText().getBytes(Charset.forName("ISO8859-1"));
		response.pointStack.value = new Bytes(points);
		response.SoftBase64.value = Base64.encodeToString(points, Base64.NO_WRAP);

		JSONArray hard = new JSONArray();
		StringBuilder point384 = new StringBuilder();
		int width = Math.max(1, getWidth());
		int height = Math.max(1, getHeight());
		for (List<long[]> stroke : strokes) {
			JSONArray hardStroke = new JSONArray();
			for (long[] point : stroke) {
				hardStroke.put(new JSONArray().put(point[0]).put(point[1]).put(point[2]));
				// Scales each point onto a 384×384 grid using long integer division, which
				// truncates. For example, on a 400-wide view x = 200 gives 200*384/400 = 192, and
				// x = 399 gives 383. Width and height are clamped to 1 above, so the division
				// never divides by zero.
				point384.append(point[0] * 384 / width).append(',').append(point[1] * 384 / height).append(';');
			}
			hard.put(hardStroke);
		}
		response.hardJsonStr = hard.toString();
		response.point384Str = point384.toString();
		// The time the data is built is formatted in the device's default time zone, not the time
		// of the first touch.
		response.signTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());

		severResponse = response;
		// This is true only when at least one point was recorded. Empty point text produces zero
		// bytes.
		correctSignData = points.length > 0;
	}

	public SeverResponse getSeverResponse() {
		return severResponse;
	}

	/** The strokes as intoSignatureMemcache gives them. No certificate signs here: certDN and certTime stay "". */
	public static class SeverResponse {
		public final Value<Bytes> pointStack = new Value<Bytes>();
		public final Value<String> SoftBase64 = new Value<String>();
		public String hardJsonStr;
		public String point384Str;
		public String signTime;
		public String certDN = "";
		public String certTime = "";
		public final List<Object> extendChains = new ArrayList<Object>();

		public Value<Bytes> getPointStack() {
			return pointStack;
		}
	}

	public static class Value<T> {
		public T value;
	}

	public static class Bytes {
		public final byte[] buffer;

		Bytes(byte[] buffer) {
			this.buffer = buffer;
		}
	}
}
