/*
 * Plain holder; its strings start empty rather than null, and signIndex starts at 0.
 */
package cn.org.bjca.anysign.android.api.core.utils.identity;

/**
 * Result of an identity check for the signature or seal with signIndex.
 */
public class IdentityInfo {

	public int signIndex;
	public String transId = "";
	public String identityResult = "";
	public String identityResultMsg = "";
}
