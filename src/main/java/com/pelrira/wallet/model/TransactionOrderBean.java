/*
 * Holds one transaction order between a buyer and a seller, plus methods that turn its status
 * codes into display text. getStatusText, getPayStatusText and getLoanStatusText each compare one
 * status field against fixed constants in order and return a matching label, with a fallback for
 * unmatched values. getActionTimeText uses status to choose between cancelTime and finishedTime.
 * getPayTime and getLoanTime return a placeholder when their time is empty. Set status, payStatus
 * and loanStatus before calling the text methods, because equals is called on each of them.
 */
package com.pelrira.wallet.model;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.apilibrary.bean.BaseBean;

public class TransactionOrderBean extends BaseBean {
    private double balance;
    //  buyer_user - 买方用户
    private int buyerUser;
    //  取消时间
    private String cancelTime;
    private String createTime;
    private String finishedTime;
    private int id;
    // loan_status - 放币状态
    private String loanStatus;
    private String loanTime;
    //  order_id - 订单ID
    private int orderId;
    //  order_no - 订单号
    private String orderNo;
    //  order_user - 卖方用户
    private int orderUser;
    //  pay_status - 款项状态
    private String payStatus;
    //  付款时间
    private String payTime;
    //  sale_order_no - 出售订单号
    private String saleOrderNo;
    //  status - 订单状态
    private String status;
    /**
     * type is stored and returned, but none of the text methods here read it.
     */
    private String type;

    // 按订单状态返回取消时间或完成时间的文字
    public String getActionTimeText() {
        // For this first matching status, the method returns an empty string, so no action time is
        // shown.
        if (status.equals(StringUnscrambler._se_v1("").intern())) {
            return "";
        } else if (status.equals(StringUnscrambler._se_v1("").intern())) {
            // The label is followed by the raw cancelTime. For example, a cancelTime of "X" yields
            // the label directly followed by "X". A null cancelTime is appended by StringBuilder
            // as the text "null".
            return new StringBuilder(StringUnscrambler._se_v1("").intern()).append(cancelTime).toString();
        } else if (status.equals(StringUnscrambler._se_v1("").intern())) {
            // Same pattern as the cancel branch, but with finishedTime after a different label.
            return new StringBuilder(StringUnscrambler._se_v1("").intern()).append(finishedTime).toString();
        } else {
            // A status matching none of the three constants gets a fixed text with no time
            // appended.
            return StringUnscrambler._se_v1("").intern();
        }
    }

    public double getBalance() {
        return balance;
    }

    public int getBuyerUser() {
        return buyerUser;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFinishedTime() {
        return finishedTime;
    }

    public int getId() {
        return id;
    }

    public String getLoanStatus() {
        return loanStatus;
    }

    // 放币状态文字
    public String getLoanStatusText() {
        // loanStatus must be non-null. Two values have their own labels, and every other value
        // shares the fallback.
        if (loanStatus.equals(StringUnscrambler._se_v1("").intern())) {
            return StringUnscrambler._se_v1("").intern();
        } else if (loanStatus.equals(StringUnscrambler._se_v1("").intern())) {
            return StringUnscrambler._se_v1("").intern();
        } else {
            return StringUnscrambler._se_v1("").intern();
        }
    }

    public String getLoanTime() {
        // TextUtils.isEmpty treats null and an empty string alike, so either one returns the
        // placeholder instead of a blank.
        if (TextUtils.isEmpty(loanTime)) {
            return StringUnscrambler._se_v1("").intern();
        }
        // Unlike getCancelTime and getFinishedTime, which return their raw fields, this getter
        // only passes the stored value through when it has text.
        return loanTime;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderUser() {
        return orderUser;
    }

    public String getPayStatus() {
        return payStatus;
    }

    //  款项状态文字
    public String getPayStatusText() {
        // payStatus must be non-null. This uses the same two-labels-plus-fallback pattern as the
        // loan status.
        if (payStatus.equals(StringUnscrambler._se_v1("").intern())) {
            return StringUnscrambler._se_v1("").intern();
        } else if (payStatus.equals(StringUnscrambler._se_v1("").intern())) {
            return StringUnscrambler._se_v1("").intern();
        } else {
            return StringUnscrambler._se_v1("").intern();
        }
    }

    public String getPayTime() {
        // Same empty check as getLoanTime: a null or empty payTime returns the placeholder text.
        if (TextUtils.isEmpty(payTime)) {
            return StringUnscrambler._se_v1("").intern();
        }
        return payTime;
    }

    public String getSaleOrderNo() {
        return saleOrderNo;
    }

    public String getStatus() {
        return status;
    }

    // status - 订单状态文字
    public String getStatusText() {
        // This reads the same status field as getActionTimeText but keeps its own chain of
        // comparisons. If a status value is added, both methods must be updated to stay
        // consistent.
        if (status.equals(StringUnscrambler._se_v1("").intern())) {
            return StringUnscrambler._se_v1("").intern();
        } else if (status.equals(StringUnscrambler._se_v1("").intern())) {
            return StringUnscrambler._se_v1("").intern();
        } else if (status.equals(StringUnscrambler._se_v1("").intern())) {
            return StringUnscrambler._se_v1("").intern();
        } else {
            return StringUnscrambler._se_v1("").intern();
        }
    }

    public String getType() {
        return type;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setBuyerUser(int buyerUser) {
        this.buyerUser = buyerUser;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFinishedTime(String finishedTime) {
        this.finishedTime = finishedTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLoanStatus(String loanStatus) {
        this.loanStatus = loanStatus;
    }

    public void setLoanTime(String loanTime) {
        this.loanTime = loanTime;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderUser(int orderUser) {
        this.orderUser = orderUser;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setSaleOrderNo(String saleOrderNo) {
        this.saleOrderNo = saleOrderNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }
}
