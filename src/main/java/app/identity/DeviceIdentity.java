package app.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;
import app.device.DeviceTokenProvider;
import app.util2.AuthUtils;
import app.util3.AppUtils;

import java.util.Random;

import org.json.JSONObject;

public final class DeviceIdentity
{
    public static DeviceIdentity instance;

    public static Context appContext;

    public String id;
    public String tag;
    public String secret;
    public String key;
    public long timestamp;

    public boolean initialized;

    public static synchronized DeviceIdentity getInstance(Context context)
    {
        if (instance == null) instance = new DeviceIdentity();

        if (appContext == null) instance.initialize(context);

        return instance;
    }

    public DeviceIdentity()
    {
        initialized = false;
    }

    public static String generateId()
    {
        String ts = Long.toHexString(System.currentTimeMillis());

        Random random = new Random();

        return StringUtil.builderOf(ts).append(1000 + random.nextInt(9000)).toString();
    }

    public void saveRecord(String id, String tag)
    {
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(tag))
        {
            this.id = id;
            this.tag = tag;
            timestamp = System.currentTimeMillis();

            try
            {
                JSONObject json = new JSONObject();

                json.put("",  this.id);
                json.put("",  tag);
                json.put("",  timestamp);
                json.put("",  secret);
                json.put("",  this.key);

                AppUtils.storePreference("",  json.toString(), true);
            }
            catch (Exception ignored)
            {

            }
        }
    }

    public void initialize(Context context)
    {
        if (context != null) appContext = context.getApplicationContext();

        if (!initialized)
        {
            initialized = true;

            Context appCtx = appContext;

            String prefsName = StringUnscrambler.unscramble("").intern();

            if (appCtx != null) {

                SharedPreferences sharedPreferences = appCtx.getSharedPreferences(prefsName, 0);

                String flagKey = StringUnscrambler.unscramble("").intern();

                // One-time import of the record kept in the database
                if (!sharedPreferences.contains(flagKey)) {

                    CacheDatabase database = null;

                    try {
                        database = new CacheDatabase(appCtx);

                        String txt = DeviceTokenProvider.getInstance(appCtx).getDeviceId();

                        String token = DeviceTokenProvider.getInstance(appCtx).getImsi();

                        String id = database.readDecrypted(txt, token);

                        String tag = database.readValue(txt, token);

                        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(tag)) {
                            saveRecord(id,  tag);
                        }

                    } catch (Throwable ignored) {

                    } finally {

                        if (database != null) {
                            database.close();
                        }
                    }

                    SQLiteDatabase db = null;

                    try {

                        database = new CacheDatabase(appCtx);

                        db = database.getWritableDatabase();

                        String sql = StringUnscrambler.unscramble("").intern();

                        db.execSQL(sql);

                    } catch (Throwable ignored) {

                    } finally {

                        if (database != null) {

                            try {

                                if (db != null && db.isOpen()) {
                                    db.close();
                                }

                            } catch (Throwable ignored) {

                            }

                            database.close();

                        }
                    }

                    AppUtils.storePreference(flagKey,  StringUnscrambler.unscramble("").intern(), false);
                }
            }


            String key = StringUnscrambler.unscramble("").intern();

            String id = null;

            String tag = null;

            String secret = null;

            String key2 = null;

            long timestamp = System.currentTimeMillis();

            try
            {
                Context ctx = appContext;

                String json;

                if (ctx == null) {
                    json = null;
                } else {
                    String stored = ctx.getSharedPreferences(prefsName, 0).getString(key, null);

                    json = stored;

                    if (!TextUtils.isEmpty(stored))
                    {
                        json = AuthUtils.cipher(2, stored, AppUtils.getPackageKey());

                        // Retry decryption with the fixed key and store the result again
                        if (TextUtils.isEmpty(json)) {
                            String fallbackKey = StringUnscrambler.unscramble("").intern();

                            json = AuthUtils.cipher(2, stored, fallbackKey);

                            if (!TextUtils.isEmpty(json)) {

                                AppUtils.storePreference(key, json,  true);

                            }
                        }

                        TextUtils.isEmpty(json);
                    }

                }

                if (!TextUtils.isEmpty(json))
                {
                    // Build object
                    JSONObject object = new JSONObject(json);

                    id = object.optString(StringUnscrambler.unscramble("").intern(),  "");

                    tag = object.optString(StringUnscrambler.unscramble("").intern(),  "");

                    timestamp = object.optLong(StringUnscrambler.unscramble("").intern(),  System.currentTimeMillis());

                    secret = object.optString(StringUnscrambler.unscramble("").intern(),  "");

                    key2 = object.optString(StringUnscrambler.unscramble("").intern(),  "");
                }
            }
            catch (Exception ignored)
            {

            }

            if (TextUtils.isEmpty(id)  || TextUtils.isEmpty(tag) || TextUtils.isEmpty(secret) || TextUtils.isEmpty(key2))
            {
                this.id = "";

                String ts = Long.toHexString(System.currentTimeMillis());

                String left = ts.length() > 10 ? ts.substring(ts.length() - 10) : ts;
                {
                    String highString = left;

                    this.tag = highString;

                    this.timestamp = System.currentTimeMillis();

                    this.secret = generateId();

                    this.key = generateId();

                    if (appContext != null)
                    {
                        SharedPreferences.Editor editor = appContext.getSharedPreferences(
                                prefsName, 0).edit();

                        editor.remove(key);

                        editor.apply();
                    }
                }
            }
            else
            {
                this.id = id;
                this.tag = tag;

                this.timestamp = timestamp;

                this.secret = secret;

                this.key = key2;
            }
        }
    }
}
