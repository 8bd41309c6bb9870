/*
 * Stand-in for the cloud certificate service's client SDK and its server, which can't be had:
 * gets the result of reqCert.
 */
package cn.org.bjca.signet.coss.interfaces;

import cn.org.bjca.signet.coss.bean.CossReqCertResult;

public interface CossReqCertCallBack {

    void onCossReqCert(CossReqCertResult result);
}
