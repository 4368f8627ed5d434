/*
 * Groups one CnyOrderBean with the list of payment methods and the list of trade orders that go
 * with it. Both lists stay null until set.
 */
package com.pelrira.wallet.model;

import com.chen.apilibrary.bean.BaseBean;

/** A CNY sale order with its payment methods and trades. */
public class CnSaleOrderDetailBean extends BaseBean {
    private CnyOrderBean order;
    /**
     * Getters hand back the stored list itself, not a copy, so a caller that changes it changes
     * the bean too.
     */
    private java.util.List<MyPaymentMethodBean> paymentWay;
    private java.util.List<TransactionOrderBean> tradeOrderList;

    public CnyOrderBean getOrder() {
        return order;
    }

    public void setOrder(CnyOrderBean order) {
        this.order = order;
    }

    public java.util.List<MyPaymentMethodBean> getPaymentWay() {
        return paymentWay;
    }

    public void setPaymentWay(java.util.List<MyPaymentMethodBean> paymentWay) {
        this.paymentWay = paymentWay;
    }

    public java.util.List<TransactionOrderBean> getTradeOrderList() {
        return tradeOrderList;
    }

    public void setTradeOrderList(java.util.List<TransactionOrderBean> tradeOrderList) {
        this.tradeOrderList = tradeOrderList;
    }
}
