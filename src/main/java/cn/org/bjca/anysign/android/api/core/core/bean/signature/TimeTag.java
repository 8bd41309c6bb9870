package cn.org.bjca.anysign.android.api.core.core.bean.signature;

/**
 * Time stamp of a signature (deprecated in Signature; only the type is used).
 */
public class TimeTag {
}
