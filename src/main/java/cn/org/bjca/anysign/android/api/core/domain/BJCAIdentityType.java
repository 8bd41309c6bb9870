/*
 * Has a single constant, NoIdentity, so no other check can be chosen.
 */
package cn.org.bjca.anysign.android.api.core.domain;

/**
 * How the signer's identity is checked.
 */
public enum BJCAIdentityType {

	NoIdentity
}
