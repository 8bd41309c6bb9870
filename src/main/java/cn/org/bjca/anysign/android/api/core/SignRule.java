package cn.org.bjca.anysign.android.api.core;

/**
 * Rule that places a signature in its document (only the type is used).
 */
public class SignRule {
}
