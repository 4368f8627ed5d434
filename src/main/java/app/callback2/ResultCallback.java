/*
 * Shared callback for several wallet, profile and report screens, implementing IM SDK value
 * callbacks, an HTTP response interface and UI listener interfaces. The kind chosen at
 * construction decides which branch each callback runs and what class target is cast to. HTTP
 * results for report reasons (kind 2), adding a payment method (4), the bill list (5) and recharge
 * info (other kinds) update the matching activity's views, while IM user-info results refresh a
 * profile screen. A target whose runtime class does not match the kind fails with
 * ClassCastException at the first cast.
 */
package app.callback2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.TextView;

import apkmanager.stringen.v1.StringUnscrambler;

import app.dialog.LoginHintDialog;
import app.messaging.MultiCallback;
import app.net3.NetHelper;
import app.payment.PaymentMethodChecker;
import report.ReportReasonAdapter;
import app.task2.DispatchTask;
import pay.password.PayPasswordDialog;
import request.RequestCallback;
import wallet.ui.DebugLogger;

import com.alibaba.fastjson.JSON;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.bean.ServerUrlBean;
import com.chen.apilibrary.http.HttpInterface;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.pelrira.wallet.adapter.BillAdapter;
import com.pelrira.wallet.model.BillTotalBean;
import com.pelrira.wallet.model.MyPaymentMethodBean;
import com.pelrira.wallet.model.RechargeInfoBean;
import com.pelrira.wallet.page.AddPaymentMethodActivity;
import com.pelrira.wallet.page.BillActivity;
import com.pelrira.wallet.page.MyPaymentMethodListActivity;
import com.pelrira.wallet.page.MyWalletActivity;
import com.pelrira.wallet.page.PayCenterActivity;
import com.pelrira.wallet.page.RechargeUSDTActivity;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.util.ThreadUtils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.bean.ReportReasonBean;
import app.im.client.main.profile.SelfDetailActivity;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui.NewSelfDetailActivity;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui.ReportChatActivity;

public final class ResultCallback implements V2TIMValueCallback, HttpInterface, DebugLogger, RequestCallback {

    /**
     * Selects the branch taken in onError, onFailure and both onSuccess overloads, and stays fixed
     * for the instance's lifetime.
     */
    public final int kind;
    /**
     * Screen or wrapper the callbacks act on; each method and kind casts it to a different class,
     * so it must match the kind given to the constructor.
     */
    public final Object target;

    public ResultCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void beforeRequest() {
    }

    private final void afterRequest() {
    }

    private final void onRequestStart() {
    }

    private final void onRequestEnd() {
    }

    private final void onRequestError(int code, String message) {
    }

    @Override
    public void onPayCenterClick() {
        // The wallet activity is both the Context for the Intent and the one that starts the
        // pay-center screen.
        Context context = ((MyWalletActivity) this.target);
        context.startActivity(new Intent(context, PayCenterActivity.class));
    }

    public void applyServerUrl(ServerUrlBean bean) {
        // Here target is a DispatchTask whose own target field holds the login hint dialog.
        LoginHintDialog dialog = (LoginHintDialog) ((DispatchTask) target).target;
        boolean available;
        if (bean != null) {
            available = true;
        } else {
            available = false;
        }

        // The dialog update is posted to the UI thread rather than run on the calling thread.
        // available is true for any non-null bean and false for null.
        ThreadUtils.runOnUiThread(new com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui.StatusUpdateTask(1, dialog, available));
    }

    @Override
    public void onPaymentMethodClick(MyPaymentMethodBean bean) {
    }

    @Override
    public void onBackClick() {
        ((MyWalletActivity) this.target).finish();
    }

    @Override
    public void onPaymentMethodDelete(MyPaymentMethodBean paybean) {
        MyPaymentMethodListActivity activity = (MyPaymentMethodListActivity) this.target;
        int id = paybean.getId();
        // Deleting a payment method goes through a pay password dialog; the checker carries the
        // activity, the dialog and the method id, which is stored in its minVersion field.
        PayPasswordDialog dialog = new PayPasswordDialog(activity);
        PaymentMethodChecker checker = new PaymentMethodChecker();
        checker.extra = activity;
        checker.payload = dialog;
        checker.minVersion = id;
        // The three-argument call passes a title string, false and the checker before the plain
        // show() is called, so the checker is in place first.
        dialog.show(StringUnscrambler.unscramble("").intern(), false, checker);
        dialog.show();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(int code, String msg) {
        int kind = this.kind;
        switch(kind) {
            // Kind 0 ignores errors silently; every other kind toasts a fixed prefix followed by
            // the raw message.
            case 0:
                break;
            default:
                ToastUtil.toastShortMessage((new StringBuilder(StringUnscrambler.unscramble("").intern())).append(msg).toString());
        }

    }

    @Override
    public void onFailure(int code, String msg) {
        int kind = this.kind;
        switch(kind) {
            // Kind 2 toasts a prefixed message, while kind 4 and the default also dismiss the
            // shared loading indicator before toasting the raw message.
            case 2:
                ToastUtil.toastShortMessage((new StringBuilder(StringUnscrambler.unscramble("").intern())).append(msg).toString());
                break;
            case 4:
                NetHelper.dismissLoading();
                ToastUtil.toastShortMessage(msg);
                break;
            case 5:
                // Either a pull-to-refresh or a load-more may be pending, so both are closed, and
                // false marks the operation as failed in the refresh layout.
                BillActivity billActivity = (BillActivity) this.target;
                billActivity.binding.refreshLayout.finishRefresh(false);
                billActivity.binding.refreshLayout.finishLoadMore(false);
                break;
            default:
                NetHelper.dismissLoading();
                ToastUtil.toastShortMessage(msg);
        }

    }

    @Override
    public void onSuccess(int code, BaseResponseData response) {
        int kind = this.kind;
        switch(kind) {
            case 2:
                // The generic data is serialized back to JSON and re-parsed as a list of
                // ReportReasonBean, which replaces the adapter's list wholesale. Null data leaves
                // the current list unchanged.
                if (response.getData() != null) {
                    String json = JSON.toJSONString(response.getData());
                    List reasons = JSON.parseArray(json, ReportReasonBean.class);
                    ReportReasonAdapter adapter = ((ReportChatActivity) this.target).adapter;
                    adapter.reasons = reasons;
                    adapter.notifyDataSetChanged();
                }
                break;
            case 4:
                // On success the loading indicator is dismissed, the server's message is shown and
                // the add-payment-method screen closes.
                NetHelper.dismissLoading();
                ToastUtil.toastShortMessage(response.getMsg());
                AddPaymentMethodActivity addActivity = (AddPaymentMethodActivity) this.target;
                addActivity.finish();
                break;
            case 5:
                BillActivity billActivity = (BillActivity) this.target;

                // The same serialize-then-parse round trip yields a BillTotalBean. If it is null
                // the list update is skipped, but the refresh indicators below still close.
                BillTotalBean total = JSON.parseObject(JSON.toJSONString(response.getData()), BillTotalBean.class);
                if (total != null) {
                    // Page 1 is a fresh load, so any existing rows are cleared and the new page
                    // replaces them. Later pages, raised by load-more, are appended by addAll.
                    // Example: with pageNum 1 and 20 rows shown, the 20 rows are cleared and then
                    // the returned list is added.
                    if (billActivity.pageNum == 1 && billActivity.adapter.getItems().size() > 0) {
                        BillAdapter billAdapter = billActivity.adapter;
                        billAdapter.getItems().clear();
                        billAdapter.notifyDataSetChanged();
                    }

                    TextView totalText = billActivity.binding.tvTotalMoney;
                    // The total is shown twice: raw in tvTotalMoney, and in tvTotalTitle through a
                    // format string that takes the total as its single argument.
                    StringBuilder builder = new StringBuilder();
                    builder.append(total.getTotal());
                    totalText.setText(builder.toString());
                    TextView amountText = billActivity.binding.tvTotalTitle;
                    Object[] args = new Object[]{total.getTotal()};
                    amountText.setText(String.format(StringUnscrambler.unscramble("").intern(), args));
                    billActivity.adapter.addAll(total.getList());
                }

                // The argument is a delay in milliseconds before the layout closes its header and
                // footer; both are closed because either gesture may have started the request.
                billActivity.binding.refreshLayout.finishRefresh(100);
                billActivity.binding.refreshLayout.finishLoadMore(100);
                break;
            default:
                NetHelper.dismissLoading();
                RechargeUSDTActivity rechargeActivity = (RechargeUSDTActivity) this.target;
                // The parsed info stays on the activity; the QR code and the labels below all read
                // the address and minimum amount from it.
                rechargeActivity.rechargeInfo = JSON.parseObject(JSON.toJSONString(response.getData()), RechargeInfoBean.class);
                String address = rechargeActivity.rechargeInfo.getAddress();
                Charset charset = StandardCharsets.UTF_8;
                Bitmap bitmap = null;
                // A null or empty address skips encoding, so bitmap stays null and the image view
                // is cleared.
                if (!TextUtils.isEmpty(address)) {
                    HashMap hints = new HashMap();
                    // The hints are the UTF-8 character set, error correction level H (the highest
                    // QR level, about 30% of the code recoverable) and a quiet zone of 2 modules.
                    if (charset != null && !TextUtils.isEmpty(charset.name())) {
                        hints.put(EncodeHintType.CHARACTER_SET, charset.name());
                    }

                    hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                    hints.put(EncodeHintType.MARGIN, 2);

                    try {
                        // Encodes to a 480 by 480 matrix. The pixel array holds 480 × 480 = 230400
                        // entries in row-major order, so module x=3, y=2 lands at index 2 × 480 +
                        // 3 = 963.
                        BitMatrix matrix = (new QRCodeWriter()).encode(address, BarcodeFormat.QR_CODE, 480, 480, hints);
                        // Black modules on a white background, row by row
                        int[] pixels = new int[230400];
                        for (int y = 0; y < 480; ++y) {
                            for (int x = 0; x < 480; ++x) {
                                pixels[y * 480 + x] = matrix.get(x, y) ? -16777216 : -1;
                            }
                        }

                        Bitmap qrBitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
                        qrBitmap.setPixels(pixels, 0, 480, 0, 0, 480, 480);
                        bitmap = qrBitmap;
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                }

                rechargeActivity.qrBitmap = bitmap;
                rechargeActivity.binding.imgQrCode.setImageBitmap(rechargeActivity.qrBitmap);
                rechargeActivity.binding.addressText.setText(rechargeActivity.rechargeInfo.getAddress());
                TextView minAmountText = rechargeActivity.binding.minAmountText;
                StringBuilder minAmount = new StringBuilder();
                // The minimum-amount label joins a prefix string, the amount and a suffix string,
                // in that order.
                minAmount.append(StringUnscrambler.unscramble("").intern());
                minAmount.append(rechargeActivity.rechargeInfo.getMinRechargeAmount());
                minAmount.append(StringUnscrambler.unscramble("").intern());
                minAmountText.setText(minAmount.toString());
        }

    }

    @Override
    public void onSuccess(Object result) {
        int kind = this.kind;
        switch(kind) {
            // For kind 0 the target is a MultiCallback whose second field holds the
            // SelfDetailActivity, and the first user in the returned list is applied to it.
            case 0:
                List users = (List) result;
                SelfDetailActivity.updateSelfInfo((SelfDetailActivity) ((MultiCallback) this.target).second, (V2TIMUserFullInfo) users.get(0));
                break;
            default:
                List userList = (List) result;
                // Other kinds update the new-UI self detail screen, but only when the list is
                // non-null and non-empty.
                if (userList != null && !userList.isEmpty()) {
                    V2TIMUserFullInfo info = (V2TIMUserFullInfo) userList.get(0);
                    NewSelfDetailActivity.updateUserInfo((NewSelfDetailActivity) this.target, info);
                }
        }

    }
}
