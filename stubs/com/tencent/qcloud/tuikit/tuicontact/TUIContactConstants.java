// Stand-in for the contact core's TUIContactConstants (tuicontact, not served).
package com.tencent.qcloud.tuikit.tuicontact;

public class TUIContactConstants {
    public static final int version = 4;

    public static final int DATA_TYPE_FRIEND = 1;
    public static final int DATA_TYPE_BLACK_LIST = 2;
    public static final int DATA_TYPE_GROUP = 3;
}
