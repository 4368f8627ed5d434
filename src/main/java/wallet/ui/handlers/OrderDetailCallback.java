/*
 * Network callback for the transaction order detail screen, with two modes. Mode 0 handles the
 * reply to an order action: it toasts the server message and calls loadOrderDetail. Any other mode
 * fills the screen from a detail reply. It stores the parsed detail on the activity, writes each
 * order field into its view, then picks which action buttons show from ownership and from the
 * order's status, pay status and loan status. Failures in every mode toast the message.
 */
package wallet.ui.handlers;

import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import com.alibaba.fastjson.JSON;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpInterface;
import com.pelrira.wallet.model.MyPaymentMethodBean;
import com.pelrira.wallet.model.TransactionOrderDetailBean;
import com.pelrira.wallet.page.transaction.TransactionOrderDetailActivity;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import app.wallet.WalletConstants;

public final class OrderDetailCallback implements HttpInterface {
    public final TransactionOrderDetailActivity activity;
    public final int mode;

    public OrderDetailCallback(TransactionOrderDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        // Neither mode does anything on completion.
        switch (this.mode) {
            case 0:
            case 1:
                return;
        }
    }

    @Override
    public final void onFailure(int code, String msg) {
        // Every mode, including any unlisted one, toasts the server message on failure.
        switch (this.mode) {
            case 0:
            default:
                ToastUtil.toastShortMessage(msg);
                break;
        }
    }

    @Override
    public final void onSuccess(int code, BaseResponseData data) {
        // Stays false unless the order's user id equals the logged-in user's id.
        boolean isOrderUser = false;
        switch (mode) {
            case 0:
                ToastUtil.toastShortMessage(data.getMsg());
                this.activity.loadOrderDetail();
                return;
            default:
                TransactionOrderDetailActivity activity = this.activity;
                // The parsed detail is kept on the activity, and every following line reads it
                // back from there.
                activity.orderDetail = JSON.parseObject(JSON.toJSONString(data.getData()), TransactionOrderDetailBean.class);
                // The balance is shown with a fixed text appended.
                activity.binding.tvBalance.setText(activity.orderDetail.getOrder().getBalance() + StringUnscrambler.unscramble("").intern());
                activity.binding.tvOrderNo.setText(activity.orderDetail.getOrder().getOrderNo());
                activity.binding.tvSaleOrderNo.setText(activity.orderDetail.getOrder().getSaleOrderNo());
                activity.binding.tvCreateTime.setText(activity.orderDetail.getOrder().getCreateTime());
                activity.binding.tvCancelTime.setText(activity.orderDetail.getOrder().getCancelTime());
                activity.binding.tvStatus.setText(activity.orderDetail.getOrder().getStatusText());
                activity.binding.tvPayStatus.setText(activity.orderDetail.getOrder().getPayStatusText());
                activity.binding.tvPayTime.setText(activity.orderDetail.getOrder().getPayTime());
                activity.binding.tvLoanTime.setText(activity.orderDetail.getOrder().getLoanTime());
                activity.binding.tvLoanStatus.setText(activity.orderDetail.getOrder().getLoanStatusText());
                //获取订单的用户
                int orderUser = activity.orderDetail.getOrder().getOrderUser();
                //自己的id
                int userId = WalletConstants.balanceInfo.getUserId();
                // Both ids are ints, so this is a plain value comparison.
                if (orderUser == userId) {
                    isOrderUser = true;
                }
                // The activity's loading field receives the same ownership result.
                activity.loading = isOrderUser;
                // Two fixed status values. Every visibility rule below compares the order's status
                // strings against these two.
                String firstStatus = StringUnscrambler.unscramble("").intern();
                String secondStatus = StringUnscrambler.unscramble("").intern();
                // For the order's own user, confirm-pay shows only when loan status equals
                // secondStatus and pay status equals firstStatus. Cancel shows when pay status
                // equals secondStatus.
                if (isOrderUser) {
                    activity.binding.tvConfirmPay.setText(StringUnscrambler.unscramble("").intern());
                    activity.binding.tvCancel.setText(StringUnscrambler.unscramble("").intern());
                    activity.binding.tvConfirmPay.setVisibility(
                            ((activity.orderDetail.getOrder().getLoanStatus().equals(secondStatus)) && (activity.orderDetail.getOrder().getPayStatus().equals(firstStatus)))
                                    ? View.VISIBLE : View.GONE);
                    activity.binding.tvCancel.setVisibility(activity.orderDetail.getOrder().getPayStatus().equals(secondStatus) ? View.VISIBLE : View.GONE);
                } else {
                    // For any other user the rules swap. Confirm-pay shows when pay status equals
                    // secondStatus, and cancel shows when pay status equals firstStatus and loan
                    // status equals secondStatus.
                    activity.binding.tvConfirmPay.setText(StringUnscrambler.unscramble("").intern());
                    activity.binding.tvCancel.setText(StringUnscrambler.unscramble("").intern());
                    activity.binding.tvConfirmPay.setVisibility(activity.orderDetail.getOrder().getPayStatus().equals(secondStatus) ? View.VISIBLE : View.GONE);
                    activity.binding.tvCancel.setVisibility(
                            (activity.orderDetail.getOrder().getPayStatus().equals(firstStatus) && (activity.orderDetail.getOrder().getLoanStatus().equals(secondStatus)))
                                    ? View.VISIBLE : View.GONE);
                }
                // The whole action row shows only when the order status equals firstStatus.
                activity.binding.llAction.setVisibility(activity.orderDetail.getOrder().getStatus().equals(firstStatus) ? View.VISIBLE : View.GONE);
                // This must run after the ownership branch. When the status equals firstStatus,
                // cancel keeps the visibility chosen above; otherwise it is forced to GONE.
                activity.binding.tvCancel.setVisibility(activity.orderDetail.getOrder().getStatus().equals(firstStatus) ? activity.binding.tvCancel.getVisibility() : View.GONE);
                // Only the buyer sees this button
                activity.binding.tvWaitLoan.setVisibility(WalletConstants.balanceInfo.getUserId() != activity.orderDetail.getOrder().getBuyerUser() ?
                        View.GONE : View.VISIBLE);
                //支付方式
                List<MyPaymentMethodBean> paymentWay = activity.orderDetail.getPaymentWay();
                // A null or empty payment list submits a new empty list, so the adapter is never
                // handed null.
                if (paymentWay == null || paymentWay.isEmpty()) {
                    activity.paymentAdapter.submitList(new ArrayList<>());
                } else {
                    activity.paymentAdapter.submitList(paymentWay);
                }
                return;
        }
    }
}
