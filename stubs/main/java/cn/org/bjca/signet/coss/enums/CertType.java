/*
 * Stand-in for the cloud certificate service's client SDK and its server, which can't be had:
 * the kind of certificate asked for.
 */
package cn.org.bjca.signet.coss.enums;

public enum CertType {

    SM2_SIGN_CERT
}
