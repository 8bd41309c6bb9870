/*
 * Sends every message to Log.w under the fixed tag AnySign.
 */
package cn.org.bjca.anysign.android.api.exceptions;

import android.util.Log;

/**
 * Writes the library's warnings to the log.
 */
public class AnySignLogger {

	private static final String TAG = "AnySign";

	public static void w_full(String msg) {
		Log.w(TAG, msg);
	}
}
