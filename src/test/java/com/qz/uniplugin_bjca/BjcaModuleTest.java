/*
 * Drives BjcaModule the way its host would, with a UniSDKInstance whose context is an Activity.
 * Each call's result is collected from the callback. Certificate calls are chained on one user id:
 * reqCert, then getCert, then signData. The signature is verified with BouncyCastle as SM3withSM2
 * against the returned certificate, and errors are checked to arrive as results.
 */
package com.qz.uniplugin_bjca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import cn.org.bjca.signet.coss.bean.CossReqCertResult;
import cn.org.bjca.signet.coss.bean.CossResultBase;
import cn.org.bjca.unifysdk.coss.bean.GetCertResult;
import cn.org.bjca.unifysdk.coss.bean.SignDataResult;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniSDKInstance;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BjcaModuleTest {

    /**
     * Every callback invoke is appended here, and last() reads the newest entry, so each assertion
     * refers to the call made just before it.
     */
    private final List<Object> results = new ArrayList<Object>();
    private final UniJSCallback callback = new UniJSCallback() {
        @Override
        public void invoke(Object data) {
            results.add(data);
        }
    };

    /* As the host joins the module: an Activity as the instance's context. */
    private BjcaModule module(Context context) {
        BjcaModule module = new BjcaModule();
        // The instance's context decides whether callbacks happen. noCallbackWithoutActivity
        // passes the application instead of an Activity.
        module.mUniSDKInstance = new UniSDKInstance(context);
        return module;
    }

    private BjcaModule module() {
        return module(Robolectric.buildActivity(android.app.Activity.class).setup().get());
    }

    private static JSONObject args(String... keysAndValues) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return json;
    }

    private CossResultBase last() {
        return (CossResultBase) results.get(results.size() - 1);
    }

    @Test
    public void showToastShowsText() {
        module().showToast("hello");
        // The toast is posted to the main looper, so the looper must run before the shadow can
        // report its text.
        ShadowLooper.idleMainLooper();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activatedCertificateSignsJob() throws Exception {
        BjcaModule module = module();
        module.reqCert(args("authCode", "u1", "pin", "1234"), callback);
        // The authCode passed to reqCert comes back as the msspId, and later calls use it as
        // msspID.
        assertEquals("u1", ((CossReqCertResult) last()).msspId);
        module.getCert(args("msspID", "u1"), callback);
        GetCertResult cert = (GetCertResult) last();
        module.signData(args("msspID", "u1", "signJobId", "job-1", "pin", "1234"), callback);
        SignDataResult signed = (SignDataResult) last();

        // SM2 and SM3 come from the BouncyCastle provider, which is passed explicitly both for
        // parsing the certificate and for verifying.
        BouncyCastleProvider provider = new BouncyCastleProvider();
        X509Certificate x509 = (X509Certificate) CertificateFactory.getInstance("X.509", provider)
                .generateCertificate(new ByteArrayInputStream(Base64.decode(cert.cert, Base64.NO_WRAP)));
        assertTrue(x509.getSubjectX500Principal().getName().contains("u1"));
        Signature verifier = Signature.getInstance("SM3withSM2", provider);
        verifier.initVerify(x509.getPublicKey());
        // The signature is checked against the UTF-8 bytes of signJobId. This shows signData signs
        // the job id itself with the key certified for u1.
        verifier.update("job-1".getBytes(StandardCharsets.UTF_8));
        assertTrue(verifier.verify(Base64.decode(signed.signature, Base64.NO_WRAP)));
    }

    @Test
    public void errorsComeAsResults() {
        BjcaModule module = module();
        // An empty authCode fails in reqCert.
        module.reqCert(args("authCode", "", "pin", "1234"), callback);
        assertNotEquals(CossResultBase.SUCCESS, last().errCode);
        module.reqCert(args("authCode", "u2", "pin", "1234"), callback);
        // A pin other than the one given at reqCert makes signData fail.
        module.signData(args("msspID", "u2", "signJobId", "job-1", "pin", "0000"), callback);
        assertNotEquals(CossResultBase.SUCCESS, last().errCode);
        module.clearCert(args("msspID", "u2"), callback);
        assertEquals(CossResultBase.SUCCESS, last().errCode);
        module.getCert(args("msspID", "u2"), callback);
        // After clearCert succeeds, the user has no certificate, so getCert reports an error.
        assertNotEquals(CossResultBase.SUCCESS, last().errCode);
    }

    @Test
    public void noCallbackWithoutActivity() {
        // With the application as context rather than an Activity, reqCert never invokes the
        // callback.
        module(RuntimeEnvironment.getApplication()).reqCert(args("authCode", "u3", "pin", "1234"), callback);
        assertTrue(results.isEmpty());
    }
}
