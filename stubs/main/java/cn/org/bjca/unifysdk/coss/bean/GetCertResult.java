/*
 * Stand-in for the cloud certificate service's client SDK and its server, which can't be had:
 * the result of getCert.
 */
package cn.org.bjca.unifysdk.coss.bean;

import cn.org.bjca.signet.coss.bean.CossResultBase;

public class GetCertResult extends CossResultBase {

    /* The certificate, Base64 DER. */
    public String cert;
}
