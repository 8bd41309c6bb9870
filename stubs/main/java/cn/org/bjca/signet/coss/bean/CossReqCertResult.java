/*
 * Stand-in for the cloud certificate service's client SDK and its server, which can't be had:
 * the result of activating a user's certificate.
 */
package cn.org.bjca.signet.coss.bean;

public class CossReqCertResult extends CossResultBase {

    public String msspId;
    /* The certificate, Base64 DER. */
    public String signCert;
}
