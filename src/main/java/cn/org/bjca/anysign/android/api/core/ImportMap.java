/*
 * Static lookup from result-name keys to integer codes, filled once by the static initializer when
 * the class loads; every reader shares this same mutable map.
 */
package cn.org.bjca.anysign.android.api.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Result codes that SignatureActivity reports to the listeners.
 */
public class ImportMap {

	public static final Map<String, Integer> AnySignResultCode = new HashMap<String, Integer>();

	static {
		AnySignResultCode.put("AnySign_resulCode_Success", 31000200);
		AnySignResultCode.put("AnySign_resulCode_BJCA_SignSuccess", 31000201);
		AnySignResultCode.put("AnySign_resulCode_Cancel", 31000300);
		AnySignResultCode.put("AnySign_resulCode_SignFailed", 31000400);
		AnySignResultCode.put("AnySign_resulCode_BJCA_SignFailed", 31000401);
	}
}
