/*
 * Hides the navigation bar through the decor view's flags; with IMMERSIVE_STICKY, a swipe shows
 * the bar briefly and it then hides again.
 */
package cn.org.bjca.anysign.android.api.core.utils;

import android.app.Activity;
import android.view.View;

/**
 * Screen helpers for the full-screen double view.
 */
public class ScreenUtil {

	public static void hideNavigationBar(Activity activity) {
		activity.getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}
}
