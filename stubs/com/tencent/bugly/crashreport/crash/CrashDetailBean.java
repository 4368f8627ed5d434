// Stand-in for Bugly's CrashDetailBean (com.tencent.bugly:crashreport): the parcelable record of one crash, with the
// shrunk field names the app's crash reporter reads. Ordered by crash time.
package com.tencent.bugly.crashreport.crash;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class CrashDetailBean implements Parcelable, Comparable<CrashDetailBean> {
    public long a;
    public int b;
    public String c;
    public boolean d;
    public String e;
    public String f;
    public String g;
    public HashMap h;
    public HashMap i;
    public boolean j;
    public boolean k;
    public int l;
    public String m;
    public String n;
    public String o;
    public String p;
    public String q;
    public long r;
    public String s;
    public int t;
    public String u;
    public String v;
    public String w;
    public String x;
    public byte[] y;
    public java.util.Map z;
    public String A;
    public String B;
    public long C;
    public long D;
    public long E;
    public long F;
    public long G;
    public long H;
    public long I;
    public long J;
    public long K;
    public String L;
    public String M;
    public String N;
    public String O;
    public String P;
    public long Q;
    public boolean R;
    public HashMap S;
    public HashMap T;
    public int U;
    public int V;
    public HashMap W;
    public HashMap X;
    public byte[] Y;
    public String Z;
    public String b0;

    public static final Parcelable.Creator<CrashDetailBean> CREATOR = new Parcelable.Creator<CrashDetailBean>() {
        @Override
        public CrashDetailBean createFromParcel(Parcel in) {
            return new CrashDetailBean(in);
        }

        @Override
        public CrashDetailBean[] newArray(int size) {
            return new CrashDetailBean[size];
        }
    };

    public CrashDetailBean() {
    }

    public CrashDetailBean(Parcel in) {
        a = in.readLong();
        b = in.readInt();
        c = in.readString();
        d = in.readByte() == 1;
        e = in.readString();
        f = in.readString();
        g = in.readString();
        h = readMap(in);
        i = readMap(in);
        j = in.readByte() == 1;
        k = in.readByte() == 1;
        l = in.readInt();
        m = in.readString();
        n = in.readString();
        o = in.readString();
        p = in.readString();
        q = in.readString();
        r = in.readLong();
        s = in.readString();
        t = in.readInt();
        u = in.readString();
        v = in.readString();
        w = in.readString();
        x = in.readString();
        y = in.createByteArray();
        z = readMap(in);
        A = in.readString();
        B = in.readString();
        C = in.readLong();
        D = in.readLong();
        E = in.readLong();
        F = in.readLong();
        G = in.readLong();
        H = in.readLong();
        I = in.readLong();
        J = in.readLong();
        K = in.readLong();
        L = in.readString();
        M = in.readString();
        N = in.readString();
        O = in.readString();
        P = in.readString();
        Q = in.readLong();
        R = in.readByte() == 1;
        S = readMap(in);
        T = readMap(in);
        U = in.readInt();
        V = in.readInt();
        W = readMap(in);
        X = readMap(in);
        Y = in.createByteArray();
        Z = in.readString();
        b0 = in.readString();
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
        out.writeByte((byte) (d ? 1 : 0));
        out.writeString(e);
        out.writeString(f);
        out.writeString(g);
        writeMap(out, h);
        writeMap(out, i);
        out.writeByte((byte) (j ? 1 : 0));
        out.writeByte((byte) (k ? 1 : 0));
        out.writeInt(l);
        out.writeString(m);
        out.writeString(n);
        out.writeString(o);
        out.writeString(p);
        out.writeString(q);
        out.writeLong(r);
        out.writeString(s);
        out.writeInt(t);
        out.writeString(u);
        out.writeString(v);
        out.writeString(w);
        out.writeString(x);
        out.writeByteArray(y);
        writeMap(out, z == null ? null : new HashMap(z));
        out.writeString(A);
        out.writeString(B);
        out.writeLong(C);
        out.writeLong(D);
        out.writeLong(E);
        out.writeLong(F);
        out.writeLong(G);
        out.writeLong(H);
        out.writeLong(I);
        out.writeLong(J);
        out.writeLong(K);
        out.writeString(L);
        out.writeString(M);
        out.writeString(N);
        out.writeString(O);
        out.writeString(P);
        out.writeLong(Q);
        out.writeByte((byte) (R ? 1 : 0));
        writeMap(out, S);
        writeMap(out, T);
        out.writeInt(U);
        out.writeInt(V);
        writeMap(out, W);
        writeMap(out, X);
        out.writeByteArray(Y);
        out.writeString(Z);
        out.writeString(b0);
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
        static final ClassLoader LOADER = CrashDetailBean.class.getClassLoader();
    }

    @Override
    public int compareTo(CrashDetailBean other) {
        if (other == null) {
            return 1;
        }
        return Long.compare(r, other.r);
    }
}
