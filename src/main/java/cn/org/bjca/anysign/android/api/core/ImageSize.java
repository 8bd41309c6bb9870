/*
 * Plain width and height holder; @Expose marks both fields for Gson when Gson filters on exposure.
 */
package cn.org.bjca.anysign.android.api.core;

import com.google.gson.annotations.Expose;

/**
 * Output width and height of a signature image.
 */
public class ImageSize {

	@Expose
	public int Width;
	@Expose
	public int Height;

	public ImageSize(int width, int height) {
		this.Width = width;
		this.Height = height;
	}
}
