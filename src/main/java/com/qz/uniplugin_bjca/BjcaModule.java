/*
 * Exposes the CossApi certificate SDK to uni-app JavaScript, covering fetching, clearing,
 * activating and signing with a user's certificate. Each JS method reads its parameters from the
 * JSON object and checks that the instance context is an Activity. It then forwards the call to
 * one shared CossApi built lazily from appId and servUrl. Results from the SDK, whether returned
 * directly or delivered to an SDK callback, go unchanged to the JS callback. When the context is
 * not an Activity, the method returns without ever calling the callback.
 */
package com.qz.uniplugin_bjca;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import cn.org.bjca.signet.coss.bean.CossReqCertResult;
import cn.org.bjca.signet.coss.enums.CertType;
import cn.org.bjca.signet.coss.interfaces.CossReqCertCallBack;
import cn.org.bjca.unifysdk.coss.CossApi;
import cn.org.bjca.unifysdk.coss.bean.GetCertResult;
import cn.org.bjca.unifysdk.coss.bean.SignDataResult;
import cn.org.bjca.unifysdk.coss.callback.GetCertCallBack;
import cn.org.bjca.unifysdk.coss.callback.SignDataCallBack;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

/**
 * 北京数字认证云数字证书使用示例
 */

public class BjcaModule extends UniModule{

    /**
     * appId and servUrl are read only when the shared CossApi is first built, so changing them
     * afterwards does not affect an instance that already exists.
     */
    private String appId = "YOUR_APP_ID"; // 应用ID
    private String servUrl = "http://203.0.113.10:10201/coss"; // COSS服务器地址

    private CossApi cossApi;

    /**
     * COSS API 对象
     */
    private CossApi getCossApi() {
        // Built on the first call from any JS method and reused afterwards, so every operation
        // shares one SDK instance created with the context current at that first call.
        if (cossApi == null) {
            cossApi = CossApi.getInstance(mUniSDKInstance.getContext(), appId, servUrl);
        }
        return cossApi;
    }


    @UniJSMethod(uiThread = true)
    public void showToast(String msg) {
        Toast.makeText(mUniSDKInstance.getContext(), msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * 获取证书
     */
    @UniJSMethod(uiThread = true)
    public void getCert(JSONObject json, UniJSCallback callback) {
        System.out.println("CA数字证书-获取证书"+json.toString());
        // Captured before the SDK call so the logged duration covers the whole asynchronous fetch;
        // a start of 1000 and a callback at 1850 logs 850 ms.
        final long time = System.currentTimeMillis();

        Context context = mUniSDKInstance.getContext();
        if (context instanceof Activity) {
            // 用户唯一标识
            String msspId = json.getString("msspID");

            // The certificate type is fixed to SM2 signing, so only that kind of certificate is
            // requested for the given user.
            getCossApi().getCert(context, msspId, CertType.SM2_SIGN_CERT, new GetCertCallBack() {
                @Override
                public void onGetCertResult(GetCertResult result) {
                    callback.invoke(result);
                    System.out.println("CA数字证书-获取证书结果："+result.toString());
                    System.out.println("CA数字证书-获取证书耗时："+(System.currentTimeMillis() - time));
                }
            });
        }
    }


    /**
     * 清除证书
     */
    @UniJSMethod(uiThread = true)
    public void clearCert(JSONObject json, UniJSCallback callback) {
        Context context = mUniSDKInstance.getContext();
        if (context instanceof Activity) {
            // 用户唯一标识
            String msspId = json.getString("msspID");
            // clearCert returns its result synchronously, so it is passed straight to the JS
            // callback with no SDK callback in between.
            callback.invoke(getCossApi().clearCert(context, msspId));

        }
    }

    /**
     * 签名激活
     */
    @UniJSMethod(uiThread = true)
    public void reqCert(JSONObject json, UniJSCallback callback) {
        Context context = mUniSDKInstance.getContext();
        if (context instanceof Activity) {
            // 授权码
            String authCode = json.getString("authCode");
            String pin = json.getString("pin");

            //激活
            getCossApi().reqCert(context, authCode, pin, new CossReqCertCallBack() {
                @Override
                public void onCossReqCert(CossReqCertResult result) {
                    callback.invoke(result);
                    System.out.println("CA数字证书-签名激活结果："+result.toString());
                }
            });
        }
    }

    /**
     * 获取签名值
     */
    @UniJSMethod(uiThread = true)
    public void signData(JSONObject json, UniJSCallback callback) {
        final long time = System.currentTimeMillis();
        Context context = mUniSDKInstance.getContext();
        if (context instanceof Activity) {
            // 用户唯一标识
            String msspId = json.getString("msspID");
            // 签名任务ID
            String signJobId = json.getString("signJobId");
            String pin = json.getString("pin");

            // msspId, signJobId and pin are passed on exactly as read, without checks; a key
            // missing from the JSON reaches the SDK as null.
            getCossApi().signData(context, msspId, signJobId, pin, true, new SignDataCallBack() {
                @Override
                public void onSignData(SignDataResult result) {
                    callback.invoke(result);
                    System.out.println("CA数字证书-签名完成结果："+result.toString());
                    System.out.println("CA数字证书-签名完成耗时："+(System.currentTimeMillis() - time));
                }
            });
        }
    }

}
