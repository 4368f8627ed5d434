package app.identity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;
import app.device.DeviceTokenProvider;
import app.util2.AuthUtils;

import java.lang.ref.WeakReference;

public final class CacheDatabase extends SQLiteOpenHelper
{
    public final WeakReference contextRef;

    public CacheDatabase(Context context)
    {
        super(context, StringUnscrambler.unscramble("").intern(), null, 1);
        contextRef = new WeakReference(context);
    }

    public String readDecrypted(String key, String iv)
    {
        String encrypted = null;

        String query = StringUnscrambler.unscramble("").intern();

        SQLiteDatabase db = null;

        Cursor cursor = null;

        try
        {
            db = getReadableDatabase();

            cursor = db.rawQuery(query, new String[]{key+iv});

            if (cursor.moveToFirst())
            {
                encrypted = cursor.getString(0);
            }
        }
        catch (Exception ignored)
        {

        }
        finally
        {
            if (cursor != null) cursor.close();

            if (db != null && db.isOpen()) db.close();
        }

        if (!TextUtils.isEmpty(encrypted))
        {
            DeviceTokenProvider instance = DeviceTokenProvider.getInstance((Context) contextRef.get());

            String pkgKey = StringUtil.concat(instance.getDeviceId(),  StringUnscrambler.unscramble("").intern());

            String imsi = instance.getImsi();

            String key4decrypt = TextUtils.isEmpty(imsi)
                    ? StringUtil.concat(pkgKey, StringUnscrambler.unscramble("").intern()) : StringUtil.concat(pkgKey,
                    imsi);

            String aesKey = key4decrypt.substring(0, 8);

            encrypted = AuthUtils.cipher(2, encrypted, aesKey);
        }

        return encrypted;
    }

    public String readValue(String key, String iv)
    {
        String string = null;

        String query = StringUnscrambler.unscramble("").intern();

        SQLiteDatabase db = null;

        Cursor cursor = null;

        try
        {
            db = getReadableDatabase();

            cursor = db.rawQuery(query, new String[]{key+iv});

            if (cursor.moveToFirst())
            {
                string = cursor.getString(0);
            }
        }
        catch (Exception ignored)
        {

        }
        finally
        {
            if (cursor != null) cursor.close();

            if (db != null && db.isOpen()) db.close();
        }

        return string;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        String query = StringUnscrambler.unscramble("").intern();

        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        String query = StringUnscrambler.unscramble("").intern();

        db.execSQL(query);
    }
}
