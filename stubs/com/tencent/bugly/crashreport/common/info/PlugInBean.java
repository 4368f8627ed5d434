// Stand-in for Bugly's PlugInBean (com.tencent.bugly:crashreport): id, name and version of a loaded plug-in.
package com.tencent.bugly.crashreport.common.info;

import android.os.Parcel;
import android.os.Parcelable;

public class PlugInBean implements Parcelable {
    public final String a;
    public final String b;
    public final String c;

    public static final Parcelable.Creator<PlugInBean> CREATOR = new Parcelable.Creator<PlugInBean>() {
        @Override
        public PlugInBean createFromParcel(Parcel in) {
            return new PlugInBean(in);
        }

        @Override
        public PlugInBean[] newArray(int size) {
            return new PlugInBean[size];
        }
    };

    public PlugInBean(String id, String name, String version) {
        this.a = id;
        this.b = name;
        this.c = version;
    }

    public PlugInBean(Parcel in) {
        this.a = in.readString();
        this.b = in.readString();
        this.c = in.readString();
    }

    @Override
    public String toString() {
        return "plid:" + a + " plV:" + c + " plUUID:" + b;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(a);
        out.writeString(b);
        out.writeString(c);
    }
}
