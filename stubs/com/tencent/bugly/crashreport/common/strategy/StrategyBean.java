// Stand-in for Bugly's StrategyBean (com.tencent.bugly:crashreport): the report strategy (switches, upload URLs,
// limits) as the app's crash reporter reads it. The static t and u are the default upload URLs; they are set from a
// setting (CrashReporter.start), never from a fixed address.
package com.tencent.bugly.crashreport.common.strategy;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class StrategyBean implements Parcelable {
    public static String t;
    public static String u;

    public long a;
    public boolean b;
    public boolean c;
    public boolean d;
    public boolean e;
    public boolean f;
    public boolean g;
    public boolean h;
    public boolean i;
    public boolean j;
    public long k;
    public long l;
    public String m;
    public String n;
    public String o;
    public HashMap p;
    public int q;
    public long r;
    public long s;
    public boolean enabled = true;
    public long strategyId;

    public static final Parcelable.Creator<StrategyBean> CREATOR = new Parcelable.Creator<StrategyBean>() {
        @Override
        public StrategyBean createFromParcel(Parcel in) {
            return new StrategyBean(in);
        }

        @Override
        public StrategyBean[] newArray(int size) {
            return new StrategyBean[size];
        }
    };

    /** The default strategy: every switch on but f, default limits, the upload URLs from t and u. */
    public StrategyBean() {
        a = -1L;
        b = c = d = e = g = h = i = j = true;
        f = false;
        l = 30000L;
        m = t;
        n = u;
        q = 10;
        r = 300000L;
        s = -1L;
    }

    public StrategyBean(Parcel in) {
        a = in.readLong();
        b = in.readByte() == 1;
        c = in.readByte() == 1;
        d = in.readByte() == 1;
        e = in.readByte() == 1;
        f = in.readByte() == 1;
        g = in.readByte() == 1;
        h = in.readByte() == 1;
        i = in.readByte() == 1;
        j = in.readByte() == 1;
        k = in.readLong();
        l = in.readLong();
        m = in.readString();
        n = in.readString();
        o = in.readString();
        p = readMap(in);
        q = in.readInt();
        r = in.readLong();
        s = in.readLong();
        enabled = in.readByte() == 1;
        strategyId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(a);
        out.writeByte((byte) (b ? 1 : 0));
        out.writeByte((byte) (c ? 1 : 0));
        out.writeByte((byte) (d ? 1 : 0));
        out.writeByte((byte) (e ? 1 : 0));
        out.writeByte((byte) (f ? 1 : 0));
        out.writeByte((byte) (g ? 1 : 0));
        out.writeByte((byte) (h ? 1 : 0));
        out.writeByte((byte) (i ? 1 : 0));
        out.writeByte((byte) (j ? 1 : 0));
        out.writeLong(k);
        out.writeLong(l);
        out.writeString(m);
        out.writeString(n);
        out.writeString(o);
        writeMap(out, p);
        out.writeInt(q);
        out.writeLong(r);
        out.writeLong(s);
        out.writeByte((byte) (enabled ? 1 : 0));
        out.writeLong(strategyId);
    }

    static HashMap readMap(Parcel in) {
        int size = in.readInt();
        if (size < 0) {
            return null;
        }
        HashMap map = new HashMap();
        for (int i = 0; i < size; i++) {
            Object key = in.readValue(HashMap.class.getClassLoader());
            Object value = in.readValue(PlugInHolder.LOADER);
            map.put(key, value);
        }
        return map;
    }

    static void writeMap(Parcel out, HashMap map) {
        if (map == null) {
            out.writeInt(-1);
            return;
        }
        out.writeInt(map.size());
        for (Object o : map.entrySet()) {
            java.util.Map.Entry e = (java.util.Map.Entry) o;
            out.writeValue(e.getKey());
            out.writeValue(e.getValue());
        }
    }

    static final class PlugInHolder {
        static final ClassLoader LOADER = StrategyBean.class.getClassLoader();
    }

}
