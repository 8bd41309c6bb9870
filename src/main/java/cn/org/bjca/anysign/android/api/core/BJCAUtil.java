/*
 * Hands the confirmed stroke image from the single board to the sizing step through one static
 * field. The board's OK handler calls setConfirmedImage before it reports flag 1, and sizeBitmap
 * reads that field whenever data is null.
 */
package cn.org.bjca.anysign.android.api.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Sizes the image of a confirmed signature for its SignatureObj.
 */
public class BJCAUtil {

	/* The image of the strokes the board confirmed last. */
	private static Bitmap confirmedImage;

	public static void setConfirmedImage(Bitmap image) {
		confirmedImage = image;
	}

	/**
	 * @return null when resultFlag is false; otherwise the image in data, or without data the
	 *         strokes just confirmed, as a new bitmap of width x height.
	 */
	public static Bitmap sizeBitmap(boolean resultFlag, byte[] data, int width, int height) {
		if (!resultFlag) {
			return null;
		}
		Bitmap source = data == null ? confirmedImage : BitmapFactory.decodeByteArray(data, 0, data.length);
		if (source == null) {
			return null;
		}
		// Always returns a new, filtered bitmap: a 300x150 source asked for 600x300 comes back as
		// 600x300, with the aspect ratio not kept.
		return Bitmap.createScaledBitmap(source, width, height, true);
	}
}
