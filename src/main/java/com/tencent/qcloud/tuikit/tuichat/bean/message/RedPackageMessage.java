/*
 * Gson-mapped JSON payload of a red package custom message; every field is a String, so amounts
 * and counts are carried as text.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import apkmanager.stringen.v1.StringUnscrambler;

import java.io.Serializable;

public class RedPackageMessage implements Serializable {

    public String packetCount = StringUnscrambler._se_v1("").intern();
    public String packetAmount = "";
    public String packetOrderNo = StringUnscrambler._se_v1("").intern(); //订单Id
    public String orderNumber = StringUnscrambler._se_v1("").intern(); //订单号
    public String msg = "";
    public String type = StringUnscrambler._se_v1("").intern();
    public String packetType = "";
    public String fromUserAccid = StringUnscrambler._se_v1("").intern();
    public String targetAccid = "";
    public String fromeUserName = "";


    public static String businessID = "red_package";

    /**
     * Differs from the other payloads' ids: card 16, red package 17, server URL 18, transfer 19.
     */
    public static final int CARD_ACTION_ID = 17;

}
