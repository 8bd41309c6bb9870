/*
 * Stand-in for the cloud certificate service's client SDK and its server, which can't be had:
 * the result of signData.
 */
package cn.org.bjca.unifysdk.coss.bean;

import cn.org.bjca.signet.coss.bean.CossResultBase;

public class SignDataResult extends CossResultBase {

    public String signJobId;
    /* SM3withSM2 signature, Base64. */
    public String signature;
}
