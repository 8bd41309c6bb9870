/*
 * Holds one string constant whose value is its own name.
 */
package cn.org.bjca.anysign.android.api.core.domain;

/**
 * Kinds of signing that a result reports.
 */
public class SignatureType {

	public static final String SIGN_TYPE_SIGN = "SIGN_TYPE_SIGN";
}
