/*
 * Sends a JSON payload to one fixed URL through a lazily created shared instance and wraps the
 * reply's status and body in an HttpResponse. send first adds a stored header value to the
 * caller's headers. executeRequest then encrypts the payload with SecureKeyManager, Base64-encodes
 * it, gzips it onto the connection and reads the reply. After each reply, one response header is
 * saved through SecureKeyManager when it is non-empty, so the next send attaches it again. The
 * constructor calls SecureKeyManager.init with the first context, before this class uses
 * SecureKeyManager.getInstance().
 */
package com.meizu.cloud.pushsdk.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.logging.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequester {
    private static final String TAG = "";
    /**
     * Shared instance, created under LOCK on the first getInstance call.
     */
    private static HttpRequester instance;
    private static final Object LOCK = new Object();

    /**
     * Sets one system property before initialising SecureKeyManager; if setting it fails, the
     * error is printed and construction goes on.
     */
    private HttpRequester(Context context) {
        try{
            System.setProperty(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
        }catch (Exception e) {
            e.printStackTrace();
        }
        SecureKeyManager.init(context);
    }

    /**
     * The null check is repeated inside the lock so that two threads passing the first check still
     * create only one instance; the context given on later calls is ignored.
     */
    public static HttpRequester getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new HttpRequester(context);
                }
            }
        }
        return instance;
    }

    // Prefers the stored value; falls back to the encrypted key when nothing is stored.
    private Map<String, String> addCachedHeader(Map<String, String> headers) {
        // A null map is replaced by a new one, so callers may pass null; a non-null map is changed
        // in place and returned.
        if (headers == null) {
            headers = new HashMap<>(2);
        }
        byte[] cacheValue = SecureKeyManager.getInstance().getStoredValue();
        if (cacheValue != null && cacheValue.length > 0) {
            String fullCookieStringHeader = new String(cacheValue);
            Logger2.debug(TAG, StringUnscrambler._se_v1("").intern() + fullCookieStringHeader);
            headers.put(StringUnscrambler._se_v1("").intern(), fullCookieStringHeader);
        } else {
            // Reached only when no stored value exists; if the encrypted key is also absent, the
            // map is returned without an added header.
            byte[] keyBase64 = SecureKeyManager.getInstance().getEncryptedKeyBase64();
            if (keyBase64 != null && keyBase64.length > 0) {
                String cookieString = new String(SecureKeyManager.getInstance().getEncryptedKeyBase64());
                Logger2.debug(TAG, StringUnscrambler._se_v1("").intern() + cookieString);
                headers.put(StringUnscrambler._se_v1("").intern(), cookieString);
            }
        }
        return headers;
    }

    /**
     * flush alone does not finish the gzip stream; close in the finally block writes the gzip
     * trailer, and errors from close are ignored.
     */
    private void writeGzipBody(HttpURLConnection connection, byte[] data) throws IOException {
        GZIPOutputStream gos = null;
        try {
            gos = new GZIPOutputStream(connection.getOutputStream());
            gos.write(data);
            gos.flush();
        } finally {
            if (gos != null) {
                try {
                    gos.close();
                } catch (Exception e) {}
            }
        }
    }

    /**
     * Stores the header only when it is non-empty, so a reply without it keeps the earlier stored
     * value that addCachedHeader sends next time.
     */
    private void saveCookieHeader(URLConnection connection) {
        String name = StringUnscrambler._se_v1("").intern();
        try {
            String cookieString = connection.getHeaderField(StringUnscrambler._se_v1("").intern());
            Logger2.debug(TAG, name + cookieString);
            if (!TextUtils.isEmpty(cookieString)){
                SecureKeyManager.getInstance().setStoredValue(cookieString);
            }
        } catch (NullPointerException e) {}
    }

    /**
     * Copies the stream one byte at a time until read returns -1; an empty stream gives a
     * zero-length array, not null.
     */
    private byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            int i;
            while ((i = inputStream.read()) != -1) {
                output.write(i);
            }
            byte[] byteArray = output.toByteArray();
            return byteArray;
        } finally {
            try {
                output.close();
            } catch (IOException e) {}
        }
    }

    // The body is encrypted, Base64-encoded and sent gzipped.
    private HttpResponse executeRequest(String method, Map<String, String> headers,
            String jsonString) throws IOException {

        // A null payload returns null without opening a connection, the same result as a malformed
        // URL or a failed exchange.
        if (jsonString == null) {
            return null;
        }
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        HttpResponse response = null;
        byte[] bytes = SecureKeyManager.getInstance().encrypt(jsonString.getBytes());
        URL url;
        String content = null;
        // If encrypt returns null, content stays null and the request is sent with no body.
        if(bytes != null){
            content =new String(Base64.encode(bytes, Base64.NO_WRAP));
        }
        String cloudUrl = StringUnscrambler._se_v1("").intern();
        try {
            url = new URL(cloudUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return response;
        }
        connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        // Connecting and reading each time out after 30000 ms, which is 30 seconds.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        // These four fixed properties are set before the caller's headers, and setRequestProperty
        // replaces existing values, so a caller header with the same name overrides them.
        connection.setRequestProperty(StringUnscrambler._se_v1("").intern()
                ,StringUnscrambler._se_v1("").intern());
        connection.setRequestProperty(StringUnscrambler._se_v1("").intern()
                ,StringUnscrambler._se_v1("").intern());
        connection.setRequestProperty(StringUnscrambler._se_v1("").intern()
        ,StringUnscrambler._se_v1("").intern());
        connection.setRequestProperty(StringUnscrambler._se_v1("").intern()
                ,StringUnscrambler._se_v1("").intern());
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        try {

            // The body must be written before getResponseCode, because that call sends the
            // request.
            if (content != null) {
                writeGzipBody(connection,content.getBytes());
            }
            int responseCode = connection.getResponseCode();
            Logger2.debug(TAG, StringUnscrambler._se_v1("").intern() + responseCode);
            // The header is saved before the body is read, so it is kept even if getInputStream
            // then throws, for example on an error status.
            saveCookieHeader(connection);
            logHeaderField(connection);
            inputStream = connection.getInputStream();
            byte[] bs = null;
            if (inputStream != null) {
                bs = readStream(inputStream);
                if (bs != null) {
                    String content2 = new String(bs);
                    Logger2.debug(TAG, StringUnscrambler._se_v1("").intern() + content2);
                    try {
                        new JSONObject(content2).getInt( StringUnscrambler._se_v1("").intern());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // A response object is built only if no exception occurred above; its body is null
            // only when no stream was returned.
            if (bs != null) {
                response = new HttpResponse(responseCode, new String(bs));
            } else {
                response = new HttpResponse(responseCode, null);
            }
        } catch (Exception ex) {
            // Any failure after the connection opens is logged and leaves response null, so
            // callers get null instead of an exception.
            Logger2.error(TAG, StringUnscrambler._se_v1("").intern() + ex.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {}
            }
            // Runs on both success and failure, so the stream is closed and the connection
            // released either way.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    /**
     * Logs one response header value for debugging; unlike saveCookieHeader, it stores nothing.
     */
    private void logHeaderField(URLConnection connection) {
        String prefix = StringUnscrambler._se_v1("").intern();
        try {
            String headerValue = connection.getHeaderField(StringUnscrambler._se_v1("").intern());
            Logger2.debug(TAG, prefix + headerValue);
        } catch (NullPointerException e) {
        }
    }

    /**
     * The method string is used as the HTTP verb and headers may be null; a null result means no
     * response was obtained, and exceptions are printed rather than thrown.
     */
    public HttpResponse send(String method,
            Map<String, String> headers,String jsonString) {
        HttpResponse executeRequest = null;
        // The stored header is added first, so a non-null caller map gains that entry as a side
        // effect.
        Map<String, String> headers2 = addCachedHeader(headers);
        try {
            executeRequest = executeRequest(method, headers2, jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return executeRequest;
    }
}
