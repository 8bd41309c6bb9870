/*
 * Stand-in for the cloud certificate service's client SDK and its server, which can't be had:
 * gets the result of getCert.
 */
package cn.org.bjca.unifysdk.coss.callback;

import cn.org.bjca.unifysdk.coss.bean.GetCertResult;

public interface GetCertCallBack {

    void onGetCertResult(GetCertResult result);
}
