/*
 * Describes one red packet: the greeting, the sender's name, avatar and account id, the total
 * amount, how many shares it was split into, its type, and the list of receivers. Every field has
 * a plain getter and setter with no validation.
 */
package com.pelrira.wallet.model;

import com.chen.apilibrary.bean.BaseBean;

/** A red packet and who opened it. */
public class RedDetailBean extends BaseBean {
    private String msg;
    private String sendUserName;
    private String sendUserHeadImg;
    private String sendUserAccid;
    /**
     * The total of the whole packet, as a double. The class does not check it against the sum of
     * the receivers' amounts.
     */
    private double packetAmount;
    /**
     * The number of shares the packet was split into. Nothing here compares it with the size of
     * receivers.
     */
    private int packetCount;
    /**
     * The type is a free string; its values are not restricted here.
     */
    private String packetType;
    /**
     * Null until set, and the getter returns the stored list itself.
     */
    private java.util.List<RedReceiverBean> receivers;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getSendUserHeadImg() {
        return sendUserHeadImg;
    }

    public void setSendUserHeadImg(String sendUserHeadImg) {
        this.sendUserHeadImg = sendUserHeadImg;
    }

    public String getSendUserAccid() {
        return sendUserAccid;
    }

    public void setSendUserAccid(String sendUserAccid) {
        this.sendUserAccid = sendUserAccid;
    }

    public double getPacketAmount() {
        return packetAmount;
    }

    public void setPacketAmount(double packetAmount) {
        this.packetAmount = packetAmount;
    }

    public int getPacketCount() {
        return packetCount;
    }

    public void setPacketCount(int packetCount) {
        this.packetCount = packetCount;
    }

    public String getPacketType() {
        return packetType;
    }

    public void setPacketType(String packetType) {
        this.packetType = packetType;
    }

    public java.util.List<RedReceiverBean> getReceivers() {
        return receivers;
    }

    public void setReceivers(java.util.List<RedReceiverBean> receivers) {
        this.receivers = receivers;
    }
}
