/*
 * One receiver of a red packet: who got a share, when, how much, their avatar, and a lucky mark.
 */
package com.pelrira.wallet.model;

import com.chen.apilibrary.bean.BaseBean;

/** One share of a red packet. */
public class RedReceiverBean extends BaseBean {
    private String recvUserName;
    /**
     * The time is kept as the string set on it; nothing here parses it.
     */
    private String recvTime;
    private double recvAmount;
    /**
     * An int rather than a boolean, read through getIsLucky. This class does not limit it to 0 and
     * 1, so a caller must decide which values count as lucky.
     */
    private int isLucky;
    private String recvUserHeadImg;

    public String getRecvUserName() {
        return recvUserName;
    }

    public void setRecvUserName(String recvUserName) {
        this.recvUserName = recvUserName;
    }

    public String getRecvTime() {
        return recvTime;
    }

    public void setRecvTime(String recvTime) {
        this.recvTime = recvTime;
    }

    public double getRecvAmount() {
        return recvAmount;
    }

    public void setRecvAmount(double recvAmount) {
        this.recvAmount = recvAmount;
    }

    public int getIsLucky() {
        return isLucky;
    }

    public void setIsLucky(int isLucky) {
        this.isLucky = isLucky;
    }

    public String getRecvUserHeadImg() {
        return recvUserHeadImg;
    }

    public void setRecvUserHeadImg(String recvUserHeadImg) {
        this.recvUserHeadImg = recvUserHeadImg;
    }
}
