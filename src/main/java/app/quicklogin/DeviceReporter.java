/*
 * Collects device and report fields in one shared ServiceFactory and sends them as a single HTTP
 * GET. setDeviceInfo fills the factory's slots and the CacheRecord held in its seventh slot.
 * buildQuery joins those slots into a query string that ends in a URL-encoded JSON object.
 * sendReport puts a fixed base in front and hands the result to HttpUtil. Because the instance is
 * shared, a report carries whatever the most recent setDeviceInfo call stored.
 */
package app.quicklogin;

import android.os.Build;

import apkmanager.stringen.v1.StringUnscrambler;

import com.netease.nis.basesdk.HttpUtil;
import com.netease.nis.basesdk.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceReporter {

    /**
     * Volatile so that a thread outside the lock sees a fully constructed instance in the
     * double-checked getInstance.
     */
    public static volatile DeviceReporter instance;
    public final ServiceFactory config;

    public static DeviceReporter getInstance() {
        if (instance == null) {
            synchronized (DeviceReporter.class) {
                if (instance == null) {
                    instance = new DeviceReporter();
                }
            }
        }
        return instance;
    }

    /**
     * The int constructor leaves every slot null and builds no packet state, so only seventh needs
     * a value here: the record that setDeviceInfo and buildQuery use.
     */
    public DeviceReporter() {
        ServiceFactory serviceFactory = new ServiceFactory(0);
        serviceFactory.seventh = new CacheRecord();
        this.config = serviceFactory;
    }

    public final String buildQuery() throws UnsupportedEncodingException, JSONException {
        ServiceFactory serviceFactory = this.config;
        // The slots go in the order first, second (timestamp), sixth (OS release), fifth (model),
        // third, fourth, each after its own fixed piece. StringBuilder writes a null slot as the
        // text null.
        StringBuilder query = new StringBuilder(StringUnscrambler._se_v1("").intern())
                .append((String) serviceFactory.first)
                .append(StringUnscrambler._se_v1("").intern()).append((String) serviceFactory.second)
                .append(StringUnscrambler._se_v1("").intern())
                .append((String) serviceFactory.sixth)
                .append(StringUnscrambler._se_v1("").intern()).append((String) serviceFactory.fifth)
                .append(StringUnscrambler._se_v1("").intern())
                .append((String) serviceFactory.third)
                .append(StringUnscrambler._se_v1("").intern())
                .append((String) serviceFactory.fourth)
                .append(StringUnscrambler._se_v1("").intern());
        // org.json drops a key whose value is put as null, so record fields that were never set
        // are left out of the object, not sent as null.
        JSONObject details = new JSONObject();
        details.put(StringUnscrambler._se_v1("").intern(), ((CacheRecord) serviceFactory.seventh).encoding);
        details.put(StringUnscrambler._se_v1("").intern(), ((CacheRecord) serviceFactory.seventh).crashCount);
        details.put(StringUnscrambler._se_v1("").intern(), ((CacheRecord) serviceFactory.seventh).messageCode);
        details.put(StringUnscrambler._se_v1("").intern(), ((CacheRecord) serviceFactory.seventh).versionName);
        details.put(StringUnscrambler._se_v1("").intern(), ((CacheRecord) serviceFactory.seventh).packageName);
        details.put(StringUnscrambler._se_v1("").intern(), ((CacheRecord) serviceFactory.seventh).payload);
        details.put(StringUnscrambler._se_v1("").intern(), (String) serviceFactory.fifth);
        details.put(StringUnscrambler._se_v1("").intern(), (String) serviceFactory.sixth);
        // The JSON text is URL-encoded on its own before it is added, so it is safe to carry as
        // one query value.
        return query.append(URLEncoder.encode(details.toString(), StringUnscrambler._se_v1("").intern())).toString();
    }

    /**
     * Call this before sendReport, or the query holds nulls and an incomplete JSON object. Model
     * and OS release come from Build, not from the arguments, and the timestamp is taken at this
     * call, not at send time.
     */
    public final void setDeviceInfo(String queryValue, String encoding, int versionName, String crashCount, String messageCode, String packageName, String payload) {
        String fixedValue = StringUnscrambler._se_v1("").intern();
        ServiceFactory serviceFactory = this.config;
        serviceFactory.third = fixedValue;
        serviceFactory.second = String.valueOf(System.currentTimeMillis());
        serviceFactory.fifth = Build.MODEL;
        serviceFactory.sixth = Build.VERSION.RELEASE;
        serviceFactory.fourth = queryValue;
        CacheRecord cacheRecord = (CacheRecord) serviceFactory.seventh;
        cacheRecord.encoding = encoding;
        cacheRecord.crashCount = crashCount;
        cacheRecord.versionName = versionName;
        cacheRecord.messageCode = messageCode;
        cacheRecord.packageName = packageName;
        cacheRecord.payload = payload;
    }

    /**
     * Does nothing unless QuickLoginSession.reportFailures is set.
     */
    public final void sendReport() {
        String baseUrl = StringUnscrambler._se_v1("").intern();
        if (com.netease.nis.quicklogin.QuickLoginSession.reportFailures) {
            try {
                String query = buildQuery();
                // The whole query is encoded again, so the JSON part ends up encoded twice. For
                // example, a space becomes + in buildQuery and then %2B here.
                HttpUtil.doGetRequestByForm(new StringBuilder(baseUrl)
                        .append(URLEncoder.encode(query, StringUnscrambler._se_v1("").intern()))
                        .toString(), new ReportCallback());
            } catch (Exception e) {
                // Encoding, JSON and request-setup errors are only logged, so the caller cannot
                // tell that no report went out.
                Logger.e(e.getMessage());
            }
        }
    }
}
