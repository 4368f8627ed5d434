/*
 * Bundles one TransactionOrderBean with a list of MyPaymentMethodBean.
 */
package com.pelrira.wallet.model;

import com.chen.apilibrary.bean.BaseBean;

/** A trade order with the seller's payment methods. */
public class TransactionOrderDetailBean extends BaseBean {
    private TransactionOrderBean order;
    /**
     * Null until set. The getter returns the same list object, not a copy, so edits to it show up
     * in the bean.
     */
    private java.util.List<MyPaymentMethodBean> paymentWay;

    public TransactionOrderBean getOrder() {
        return order;
    }

    public void setOrder(TransactionOrderBean order) {
        this.order = order;
    }

    public java.util.List<MyPaymentMethodBean> getPaymentWay() {
        return paymentWay;
    }

    public void setPaymentWay(java.util.List<MyPaymentMethodBean> paymentWay) {
        this.paymentWay = paymentWay;
    }
}
