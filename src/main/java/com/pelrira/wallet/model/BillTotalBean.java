/*
 * Pairs a list of BillBean entries with a total given as a double.
 */
package com.pelrira.wallet.model;

import com.chen.apilibrary.bean.BaseBean;

/** A page of bills with their total. */
public class BillTotalBean extends BaseBean {
    /**
     * The total is stored as set. The class never sums the list, so the two can disagree.
     */
    private double total;
    private java.util.List<BillBean> list;

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public java.util.List<BillBean> getList() {
        return list;
    }

    public void setList(java.util.List<BillBean> list) {
        this.list = list;
    }
}
