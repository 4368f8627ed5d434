// Stand-in for Bugly's UserInfoBean (com.tencent.bugly:crashreport): one session/user-info record.
package com.tencent.bugly.crashreport.biz;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class UserInfoBean implements Parcelable {
    public long a;
    public int b;
    public String c;
    public String d;
    public long e;
    public long f;
    public long g;
    public long h;
    public long i;
    public String j;
    public long k;
    public boolean l;
    public String m;
    public String n;
    public int o;
    public int p;
    public int q;
    public HashMap r;
    public HashMap s;

    public static final Parcelable.Creator<UserInfoBean> CREATOR = new Parcelable.Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };

    public UserInfoBean() {
    }

    public UserInfoBean(Parcel in) {
        a = in.readLong();
        b = in.readInt();
        c = in.readString();
        d = in.readString();
        e = in.readLong();
        f = in.readLong();
        g = in.readLong();
        h = in.readLong();
        i = in.readLong();
        j = in.readString();
        k = in.readLong();
        l = in.readByte() == 1;
        m = in.readString();
        n = in.readString();
        o = in.readInt();
        p = in.readInt();
        q = in.readInt();
        r = readMap(in);
        s = readMap(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(a);
        out.writeInt(b);
        out.writeString(c);
        out.writeString(d);
        out.writeLong(e);
        out.writeLong(f);
        out.writeLong(g);
        out.writeLong(h);
        out.writeLong(i);
        out.writeString(j);
        out.writeLong(k);
        out.writeByte((byte) (l ? 1 : 0));
        out.writeString(m);
        out.writeString(n);
        out.writeInt(o);
        out.writeInt(p);
        out.writeInt(q);
        writeMap(out, r);
        writeMap(out, s);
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
        static final ClassLoader LOADER = UserInfoBean.class.getClassLoader();
    }

}
