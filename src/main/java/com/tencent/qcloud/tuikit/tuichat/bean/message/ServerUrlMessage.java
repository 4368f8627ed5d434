/*
 * Gson-mapped JSON payload of a service URL custom message, holding the URL, its display name and
 * a type string.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import apkmanager.stringen.v1.StringUnscrambler;

import java.io.Serializable;

public class ServerUrlMessage implements Serializable {
    public String serverUrl = "";

    public String serverName = "";

    public String type = StringUnscrambler._se_v1("").intern();

    public static String businessID = "service_url";

    public static final int CARD_ACTION_ID = 18;

}
