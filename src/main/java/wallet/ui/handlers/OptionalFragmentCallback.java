/*
 * Network callback that fills the order list on a paged fragment. On success it converts the
 * response rows into CnyOrderBean objects and adds them to the adapter. On failure it shows the
 * server message. Both paths hide the loading indicator first.
 */
package wallet.ui.handlers;

import com.alibaba.fastjson.JSON;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpInterface;
import com.pelrira.wallet.adapter.CnyOrderAdapter;
import com.pelrira.wallet.model.CnyOrderBean;
import com.pelrira.wallet.page.transaction.OptionalFragment;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.List;

import app.net3.NetHelper;

public final class OptionalFragmentCallback implements HttpInterface {
    public final OptionalFragment fragment;
    
    public OptionalFragmentCallback(OptionalFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onComplete() {
    }
    
    @Override
    public void onFailure(int code, String msg) {
        // Loading is hidden before the toast so the message is not shown under the indicator.
        NetHelper.dismissLoading();
        ToastUtil.toastShortMessage(msg);
    }
    
    @Override
    public void onSuccess(int code, BaseResponseData data) {
        NetHelper.dismissLoading();
        // Serializing the rows to JSON text and parsing them back turns whatever row type the
        // response holds into typed beans.
        List orders = JSON.parseArray(JSON.toJSONString(data.getRows()), CnyOrderBean.class);
        OptionalFragment fragment = this.fragment;
        // A null parse result skips the list update, but the refresh states below are still ended.
        if (orders != null) {
            // The first page replaces whatever the list already shows
            if (fragment.page == 1 && fragment.adapter.getItems().size() > 0) {
                fragment.adapter.getItems().clear();
                CnyOrderAdapter cnyOrderAdapter = fragment.adapter;
                cnyOrderAdapter.notifyDataSetChanged();
            }
            // On any page after the first, new orders are appended after those already shown.
            fragment.adapter.addAll(orders);
        }
        // Both the refresh and the load-more states are ended, with 100 as the argument, so
        // whichever gesture started the request stops.
        fragment.binding.refreshLayout.finishRefresh(100);
        fragment.binding.refreshLayout.finishLoadMore(100);
    }
}
