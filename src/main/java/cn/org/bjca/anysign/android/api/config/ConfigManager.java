/*
 * Creates one shared instance the first time it is asked for, under a class lock so that
 * concurrent first calls get the same object, and keeps a string map that clearBuffer empties.
 */
package cn.org.bjca.anysign.android.api.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The library's settings for one process, with a buffer that SignatureActivity clears when it starts.
 */
public class ConfigManager {

	private static ConfigManager instance;

	private final Map<String, String> buffer = new HashMap<String, String>();

	public static synchronized ConfigManager getInstance(Context context) {
		if (instance == null) {
			instance = new ConfigManager();
		}
		return instance;
	}

	public void clearBuffer() {
		buffer.clear();
	}
}
