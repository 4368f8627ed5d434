/*
 * Holds one CNY order record as plain fields with getters and setters on top of BaseBean. The only
 * logic is getStatusText, which turns the status string into a display label. It compares the
 * status against three fixed constants in turn and falls back to a default label for any other
 * value.
 */
package com.pelrira.wallet.model;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.apilibrary.bean.BaseBean;

public class CnyOrderBean extends BaseBean {
    private double balance; // 余额
    private String createBy;
    private String createTime;
    private int id;
    /**
     * maxBalance and minBalance are stored exactly as set. Nothing in this class checks that the
     * minimum is not above the maximum, or that balance lies between them.
     */
    private double maxBalance;
    private double minBalance;
    private String orderNo;
    /**
     * Because the field is a boolean, its getter follows the isOwner naming rather than getOwner.
     */
    private boolean owner;
    private String paymentInfo;
    private String status;
    private int timeLimit;
    private int userId;

    public double getBalance() {
        return balance;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public double getMaxBalance() {
        return maxBalance;
    }

    public double getMinBalance() {
        return minBalance;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPaymentInfo() {
        return paymentInfo;
    }

    public String getStatus() {
        return status;
    }

    // 订单状态文字
    public String getStatusText() {
        // Call this only after status is set. equals is called on the field, so a null status
        // throws NullPointerException instead of reaching the default label. The branches are
        // checked top to bottom and the first match wins.
        if (status.equals(StringUnscrambler._se_v1("").intern())) {
            return StringUnscrambler._se_v1("").intern();
        } else if (status.equals(StringUnscrambler._se_v1("").intern())) {
            return StringUnscrambler._se_v1("").intern();
        } else if (status.equals(StringUnscrambler._se_v1("").intern())) {
            return StringUnscrambler._se_v1("").intern();
        } else {
            // Any status matching none of the three constants above gets this fallback label, so
            // unknown values from the server still display something.
            return StringUnscrambler._se_v1("").intern();
        }
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaxBalance(double maxBalance) {
        this.maxBalance = maxBalance;
    }

    public void setMinBalance(double minBalance) {
        this.minBalance = minBalance;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public void setPaymentInfo(String paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
