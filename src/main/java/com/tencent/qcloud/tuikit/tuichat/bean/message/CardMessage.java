/*
 * Gson-mapped JSON payload of a card custom message; keys absent from the JSON keep their field
 * initializers, so a missing name stays "".
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import apkmanager.stringen.v1.StringUnscrambler;

import java.io.Serializable;

public class CardMessage implements Serializable {
    public String headUrl = "";

    public String name = "";

    public String userId = "";

    public String uniqueId = "";

    public String type = StringUnscrambler._se_v1("").intern();

    public static String businessID = "card";

    public static final int CARD_ACTION_ID = 16;
}
