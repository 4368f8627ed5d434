package com.huawei.hms.device;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import app.util.PayUtils;

import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.support.log.common.Base64;
import com.huawei.hms.utils.HMSPackageManager;
import com.huawei.hms.utils.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class X509CertificateUtils {

    private static String a(String dn, String item) {

        int index = dn.toUpperCase(Locale.getDefault()).indexOf(item + StringUnscrambler._se_v1("").intern());
        if (index == -1) {
            return null;
        }

        int end = dn.indexOf(StringUnscrambler._se_v1("").intern(), index);
        if (end != -1) {
            return dn.substring(index + 1 + item.length(), end);
        } else {
            return dn.substring(index + 1 + item.length());
        }
    }

    /**
     * Load default certificate from assets folder
     *
     * @param context Call the context
     * @return X509Certificate
     */
    public static X509Certificate a(Context context) {
        return a(context, StringUnscrambler._se_v1("").intern());
    }

    /**
     * Certificate for loading designated aliases from assets folder
     *
     * @param context Call the context
     * @param alias Certificate Alias
     * @return X509Certificate
     */
    public static X509Certificate a(Context context, String alias) {
        if (context == null || TextUtils.isEmpty(alias)) {
            HMSLog.e(StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern());
            return null;
        }
        InputStream inputStream = null;
        try {
            KeyStore ks = KeyStore.getInstance(StringUnscrambler._se_v1("").intern());
            inputStream = context.getAssets().open(StringUnscrambler._se_v1("").intern());
            ks.load(inputStream, "".toCharArray());
            if (ks.containsAlias(alias)) {
                Certificate certificate = ks.getCertificate(alias);
                if (certificate instanceof X509Certificate) {
                    X509Certificate partnerCertificate = (X509Certificate) certificate;
                    partnerCertificate.checkValidity();
                    return partnerCertificate;
                }
            } else {
                HMSLog.e(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern() + alias);
                HMSPackageManager.getInstance(context).setUseOldCertificate(true);
            }
        } catch (KeyStoreException | IOException | CertificateException | NoSuchAlgorithmException e) {
            HMSLog.e(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern() + e.getMessage());
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
        return null;
    }

    /**
     * BASE64 string to X509Certificate
     *
     * @param encodedCert encode Certificate
     * @return X509Certificate
     */
    public static X509Certificate a(String encodedCert) {
        if (TextUtils.isEmpty(encodedCert)) {
            return null;
        }
        try {
            return a(Base64.decode(encodedCert));
        } catch (IllegalArgumentException e) {
            HMSLog.e(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern() + e.getMessage());
            return null;
        }
    }

    /**
     * Byte to X509Certificate
     *
     * @param encodedCert byte Certificate
     * @return X509Certificate
     */
    public static X509Certificate a(byte[] encodedCert) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance(StringUnscrambler._se_v1("").intern());
            return (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(encodedCert));
        } catch (CertificateException e) {
            HMSLog.e(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern() + e.getMessage());
            return null;
        }
    }

    /**
     * Determine if it is a middle-level certificate
     *
     * @param certificate Certificate
     * @return boolean
     */
    public static boolean a(X509Certificate certificate) {
        if (certificate == null) {
            return false;
        }
        int result = certificate.getBasicConstraints();
        if (result == -1) {
            return false;
        }
        boolean[] keyUsages = certificate.getKeyUsage();
        if (keyUsages != null && 5 < keyUsages.length) {
            return keyUsages[5];
        }
        return false;
    }

    /**
     * Determine if the certificate subject matches the specified string
     *
     * @param certificate Certificate
     * @param subject certificate subject
     * @return boolean
     */
    public static boolean a(X509Certificate certificate, String subject) {
        return b(certificate, StringUnscrambler._se_v1("").intern(), subject);
    }

    /**
     * Determine if the base64 signature of the string data matches the certificate
     *
     * @param certificate Certificate
     * @param data data
     * @param signature signature
     * @return boolean
     */
    public static boolean a(X509Certificate certificate, String data, String signature) {
        try {
            byte[] dataByte = data.getBytes(StringUnscrambler._se_v1("").intern());
            byte[] signatureByte = Base64.decode(signature);
            return a(certificate, dataByte, signatureByte);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            PayUtils.logHmsException(e, new StringBuilder(StringUnscrambler._se_v1("").intern()),
                StringUnscrambler._se_v1("").intern());
            return false;
        }
    }

    /**
     * Determine if the certificate chain is valid
     *
     * @param subCertificate Certificate
     * @param caCertificate certificate
     * @return boolean
     */
    public static boolean a(X509Certificate subCertificate, List<X509Certificate> caCertificate) {
        if (caCertificate == null || caCertificate.size() == 0) {
            return false;
        }
        String thisTag = StringUnscrambler._se_v1("").intern();
        if (subCertificate == null) {
            HMSLog.e(thisTag, StringUnscrambler._se_v1("").intern());
            return false;
        }
        PublicKey prevPublicKey = subCertificate.getPublicKey();
        for (X509Certificate cert : caCertificate) {
            try {
                if (cert == null) {
                    return false;
                }
                cert.checkValidity();
                cert.verify(prevPublicKey);
                prevPublicKey = cert.getPublicKey();
            } catch (CertificateException | NoSuchAlgorithmException | InvalidKeyException
                | NoSuchProviderException | SignatureException e) {
                HMSLog.e(thisTag, StringUnscrambler._se_v1("").intern() + e.getMessage());
                return false;
            }
        }
        return a(caCertificate);
    }

    /**
     * Byte[] signature based on certificate
     *
     * @param x509Certificate Certificate
     * @param data signature data
     * @param signature signature
     * @return boolean
     */
    public static boolean a(X509Certificate x509Certificate, byte[] data, byte[] signature) {
        try {
            Signature instance = Signature.getInstance(x509Certificate.getSigAlgName());
            instance.initVerify(x509Certificate.getPublicKey());
            instance.update(data);
            return instance.verify(signature);
        } catch (NoSuchAlgorithmException | SignatureException | InvalidKeyException e) {
            HMSLog.e(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern() + e.getMessage());
        }
        return false;
    }

    /**
     * Checks that every certificate of the chain except the last one is a CA certificate
     *
     * @param chain Certificate chain
     * @return boolean
     */
    public static boolean a(List<X509Certificate> chain) {
        for (int i = 0; i < chain.size() - 1; i++) {
            if (!a(chain.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * List of Parsing Certificates
     *
     * @param chain Certificate chain
     * @return List
     */
    public static List<X509Certificate> b(String chain) {
        List<String> certificateData = c(chain);
        return b(certificateData);
    }

    /**
     * List parsing certificate
     *
     * @param encoded encode data
     * @return List
     */
    public static List<X509Certificate> b(List<String> encoded) {
        List<X509Certificate> list = new ArrayList<>(encoded.size());
        for (String encodedData : encoded) {
            list.add(a(encodedData));
        }
        return list;
    }

    /**
     * Determine if the certificate selector matches
     *
     * @param certificate Certificate
     * @param subject certificate Subject
     * @return boolean
     */
    public static boolean b(X509Certificate certificate, String subject) {
        return b(certificate, StringUnscrambler._se_v1("").intern(), subject);
    }

    /**
     * Determine if the certificate subject matches the specified string
     *
     * @param certificate certificate
     * @param item subject attribute name
     * @param subject certificate subject
     * @return boolean
     */
    public static boolean b(X509Certificate certificate, String item, String subject) {
        if (certificate == null || TextUtils.isEmpty(item) || TextUtils.isEmpty(subject)) {
            return false;
        }
        String value = a(certificate.getSubjectDN().getName(), item);
        return subject.equals(value);
    }

    /**
     * Json string to List
     *
     * @param str String
     * @return List
     */
    private static List<String> c(String str) {
        try {
            JSONArray jsonArray = new JSONArray(str);
            if (jsonArray.length() <= 1) {
                return Collections.emptyList();
            }
            List<String> options = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                options.add(jsonArray.getString(i));
            }
            return options;
        } catch (JSONException e) {
            HMSLog.e(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern() + e.getMessage());
            return Collections.emptyList();
        }
    }
}
