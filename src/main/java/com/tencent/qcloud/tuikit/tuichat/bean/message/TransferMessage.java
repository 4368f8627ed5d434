/*
 * Gson-mapped JSON payload of a transfer custom message; a missing transferAmount or transferId
 * reads as 0, since primitive fields default to zero.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import apkmanager.stringen.v1.StringUnscrambler;

import java.io.Serializable;

public class TransferMessage implements Serializable {
    public double transferAmount;   //转账金额
    public int transferId;          //转账流水id
    public String type = StringUnscrambler._se_v1("").intern();

    public static String businessID = "transfer";

    public static final int CARD_ACTION_ID = 19;

}
