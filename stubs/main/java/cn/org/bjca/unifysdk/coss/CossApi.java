/*
 * Stand-in for the cloud certificate service's client SDK and its server, which can't be had.
 * It does the server's work on the device, with BouncyCastle: reqCert makes an SM2 key pair and a
 * self-signed SM3withSM2 certificate naming the user, and keeps key, certificate and PIN in the
 * app's SharedPreferences under the user's msspId. In this stand-in the msspId is the authCode that
 * activated it. It makes no network call: servUrl is kept and never dialled.
 */
package cn.org.bjca.unifysdk.coss;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import cn.org.bjca.signet.coss.bean.CossReqCertResult;
import cn.org.bjca.signet.coss.bean.CossResultBase;
import cn.org.bjca.signet.coss.enums.CertType;
import cn.org.bjca.signet.coss.interfaces.CossReqCertCallBack;
import cn.org.bjca.unifysdk.coss.bean.GetCertResult;
import cn.org.bjca.unifysdk.coss.bean.SignDataResult;
import cn.org.bjca.unifysdk.coss.callback.GetCertCallBack;
import cn.org.bjca.unifysdk.coss.callback.SignDataCallBack;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Date;

/**
 * Keeps a single shared instance: getInstance creates it on the first call, and later calls return
 * that instance and ignore their appId and servUrl. For each user, reqCert has to run first,
 * because getCert, signData and clearCert only read or remove the ".key", ".cert" and ".pin"
 * entries that reqCert writes under the msspId.
 */
public class CossApi {

    public static final String ERR_PARAM = "0x10000001";
    public static final String ERR_NO_CERT = "0x10000002";
    public static final String ERR_PIN = "0x10000003";
    public static final String ERR_CRYPTO = "0x10000004";

    private static final String PREFS = "coss";
    private static final long CERT_DAYS = 365;
    private static CossApi instance;

    private final String appId;
    private final String servUrl;
    private final BouncyCastleProvider provider = new BouncyCastleProvider();

    private CossApi(String appId, String servUrl) {
        this.appId = appId;
        this.servUrl = servUrl;
    }

    public static synchronized CossApi getInstance(Context context, String appId, String servUrl) {
        if (instance == null) {
            instance = new CossApi(appId, servUrl);
        }
        return instance;
    }

    public void reqCert(Context context, String authCode, String pin, CossReqCertCallBack callBack) {
        CossReqCertResult result = new CossReqCertResult();
        if (isEmpty(authCode) || isEmpty(pin)) {
            result.fail(ERR_PARAM, "authCode and pin are required");
            callBack.onCossReqCert(result);
            return;
        }
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", provider);
            generator.initialize(new ECGenParameterSpec("sm2p256v1"));
            KeyPair keys = generator.generateKeyPair();
            X500Name subject = new X500NameBuilder(BCStyle.INSTANCE).addRDN(BCStyle.CN, authCode).build();
            long now = System.currentTimeMillis();
            byte[] cert = new JcaX509v3CertificateBuilder(subject, BigInteger.valueOf(now), new Date(now),
                    new Date(now + CERT_DAYS * 24 * 3600 * 1000), subject, keys.getPublic())
                    .build(new JcaContentSignerBuilder("SM3withSM2").setProvider(provider).build(keys.getPrivate()))
                    .getEncoded();
            result.msspId = authCode;
            result.signCert = Base64.encodeToString(cert, Base64.NO_WRAP);
            prefs(context).edit()
                    .putString(authCode + ".key", Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.NO_WRAP))
                    .putString(authCode + ".cert", result.signCert)
                    .putString(authCode + ".pin", pin)
                    .apply();
        } catch (Exception e) {
            result.fail(ERR_CRYPTO, e.toString());
        }
        callBack.onCossReqCert(result);
    }

    public void getCert(Context context, String msspId, CertType certType, GetCertCallBack callBack) {
        GetCertResult result = new GetCertResult();
        result.cert = prefs(context).getString(msspId + ".cert", null);
        if (result.cert == null) {
            result.fail(ERR_NO_CERT, "no certificate for this user");
        }
        callBack.onGetCertResult(result);
    }

    /* Signs the UTF-8 bytes of signJobId, which stand in for the job's data the server would hold. */
    public void signData(Context context, String msspId, String signJobId, String pin, boolean showDialog,
                         SignDataCallBack callBack) {
        SignDataResult result = new SignDataResult();
        result.signJobId = signJobId;
        SharedPreferences prefs = prefs(context);
        String key = prefs.getString(msspId + ".key", null);
        if (key == null) {
            result.fail(ERR_NO_CERT, "no certificate for this user");
        } else if (!prefs.getString(msspId + ".pin", "").equals(pin)) {
            result.fail(ERR_PIN, "wrong pin");
        } else {
            try {
                Signature signer = Signature.getInstance("SM3withSM2", provider);
                signer.initSign(KeyFactory.getInstance("EC", provider)
                        .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key, Base64.NO_WRAP))));
                signer.update(signJobId.getBytes(StandardCharsets.UTF_8));
                result.signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
            } catch (Exception e) {
                result.fail(ERR_CRYPTO, e.toString());
            }
        }
        callBack.onSignData(result);
    }

    public CossResultBase clearCert(Context context, String msspId) {
        CossResultBase result = new CossResultBase();
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(msspId + ".cert")) {
            result.fail(ERR_NO_CERT, "no certificate for this user");
        } else {
            prefs.edit().remove(msspId + ".key").remove(msspId + ".cert").remove(msspId + ".pin").apply();
        }
        return result;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
