/*
 * One Observer class serves several screens: type picks the branch and target is cast to that
 * branch's screen, so a wrong pairing fails with ClassCastException on the first emission. Each
 * branch reads a ResultData emission. Most branches act only when the status is SUCCESS, then copy
 * data into views, adapters, a shared static field or preferences, or close the screen. The red
 * packet branch reads data with no status check. The wallet balance branch also starts login once
 * when the result says login is required.
 */
package app.click;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.Observer;

import apkmanager.stringen.v1.StringUnscrambler;

import com.alibaba.fastjson.JSON;
import com.pelrira.wallet.model.BalanceInfo2Bean;
import com.pelrira.wallet.model.CashConfigBean;
import com.pelrira.wallet.model.MyCoinBalanceBean;
import com.pelrira.wallet.model.RedDetailBean;
import com.pelrira.wallet.model.ResultData;
import com.pelrira.wallet.page.MyWalletActivity;
import com.pelrira.wallet.page.MyWalletActivity2;
import com.pelrira.wallet.page.RealNameAuthenticationActivity;
import com.pelrira.wallet.page.SetPayPasswordActivity;
import com.pelrira.wallet.page.WithdrawActivity;
import com.pelrira.wallet.page.red.RedDetailActivity;
import com.pelrira.wallet.page.transaction.ExchangeFragment;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;

import app.log.AppUtils;
import status.ResultCode;
import app.util4.AppHelper;
import app.wallet.WalletConstants;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class LiveDataObserver implements Observer {
    /**
     * Selects the branch in onChanged: 0 red packet detail, 1 exchange balance, 2 cash config, 3
     * wallet balances, 4 real-name submit, 5 pay password, and any other value withdraw.
     */
    public final int type;

    public final Object target;

    public LiveDataObserver(Object target, int type) {
        this.type = type;this.target=target;
    }

    @Override
    public final void onChanged(Object o) {
        // Captured once so every status check below compares by identity against the same enum
        // constant.
        ResultCode success = ResultCode.SUCCESS;
        Object target = this.target;
        switch (type) {
            case 0:
                RedDetailActivity activity1 = (RedDetailActivity) target;
                ResultData redObject = (ResultData<RedDetailBean>) o;
                activity1.binding.tvMessage.setText(((RedDetailBean) redObject.data).getMsg());

                activity1.binding.tvSenderName.setText(((RedDetailBean) redObject.data).getSendUserName() + StringUnscrambler._se_v1("").intern());
                GlideEngine.loadUserIcon(activity1.binding.ivAvatar, ((RedDetailBean) redObject.data).getSendUserHeadImg(), 10);

                int receiversCount;
                // A null receiver list counts as zero, so the later branches never dereference it.
                if (((RedDetailBean) redObject.data).getReceivers() == null) {
                    receiversCount = 0;
                } else {
                    receiversCount = ((RedDetailBean) redObject.data).getReceivers().size();
                }


                String status;
                // Status text has three cases: nobody has claimed yet, every packet is claimed
                // (count equals getPacketCount), or only some are; for example 3 receivers of 5
                // packets picks the third text.
                if (receiversCount == 0) {
                    status = StringUnscrambler._se_v1("").intern();
                } else if (receiversCount == ((RedDetailBean) redObject.data).getPacketCount()) {
                    status = StringUnscrambler._se_v1("").intern();
                } else {
                    status = StringUnscrambler._se_v1("").intern();
                }
                activity1.binding.tvSummary.setText(String.format(StringUnscrambler._se_v1("").intern(), status, receiversCount, ((RedDetailBean) redObject.data).getPacketCount(), "" + ((RedDetailBean) redObject.data).getPacketAmount()));

                // With receivers, the sender panel and amount are hidden and the list shows who
                // claimed; with none, the panel is shown only when the logged-in IM user is the
                // sender.
                if (receiversCount != 0) {

                    activity1.binding.senderPanel.setVisibility(View.GONE);
                    activity1.binding.tvAmount.setVisibility(View.GONE);
                    activity1.adapter.addAll(((RedDetailBean) redObject.data).getReceivers());
                } else {
                    if (((RedDetailBean) redObject.data).getSendUserAccid().equals(V2TIMManager.getInstance().getLoginUser())) {
                        activity1.binding.senderPanel.setVisibility(View.VISIBLE);
                        // For one packet type the amount is shown in place of the summary line.
                        if (((RedDetailBean) redObject.data).getPacketType().equals(StringUnscrambler._se_v1("").intern())) {
                            activity1.binding.tvAmount.setVisibility(View.VISIBLE);
                            activity1.binding.tvAmount.setText(StringUnscrambler._se_v1("").intern() + ((RedDetailBean) redObject.data).getPacketAmount() + "");
                            activity1.binding.tvSummary.setVisibility(View.GONE);
                        }
                    }
                }
                break;


            case 1:
                ExchangeFragment fragment = (ExchangeFragment) target;
                ResultData result = (ResultData<BalanceInfo2Bean>) o;
                if (result.status == success) {
                    if (result.data != null) {
                        // The balance is stored in the shared static WalletConstants.balanceInfo
                        // before refreshDisplay is called, so it is in place when the fragment
                        // redraws.
                        WalletConstants.balanceInfo = (BalanceInfo2Bean) result.data;
                        fragment.

                                refreshDisplay();
                    }
                }


                break;

            case 2:
                MyWalletActivity activity = (MyWalletActivity) target;
                ResultData resultData = (ResultData<CashConfigBean>) o;
                if (resultData.status == success) {
                    if (resultData.data != null) {
                        CashConfigBean configBean = (CashConfigBean) resultData.data;
                        // The config is saved as JSON in preferences before it is shown.
                        String databean2 = JSON.toJSONString(configBean);
                        AppHelper.writePref(StringUnscrambler._se_v1("").intern(), databean2);
                        activity.showCashConfig(configBean);
                    }
                }
                break;


            case 3:
                MyWalletActivity2 activity3 = (MyWalletActivity2) target;
                ResultData xreslt = (ResultData<BalanceInfo2Bean>) o;
                if (xreslt.status == success) {
                    if (xreslt.data != null) {
                        // The list is emptied first so repeated emissions do not pile up old rows.
                        activity3.adapter.submitList(new ArrayList());
                        // The CNY row uses rate 1.0 and the USDT row uses getUsdtRate, the same
                        // pairs that feed the total below.
                        MyCoinBalanceBean balance1 = new MyCoinBalanceBean(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(), "", ((BalanceInfo2Bean) xreslt.data).getCnyAmount(), 1.0);
                        MyCoinBalanceBean balance2 = new MyCoinBalanceBean(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(), "", ((BalanceInfo2Bean) xreslt.data).getUsdtAmount(), ((BalanceInfo2Bean) xreslt.data).getUsdtRate());
                        activity3.adapter.add(balance1);
                        activity3.adapter.add(balance2);

                        Double num1 = AppUtils.multiply2(((BalanceInfo2Bean) xreslt.data).getCnyAmount(), 1.0);
                        Double num2 = AppUtils.multiply2(((BalanceInfo2Bean) xreslt.data).getUsdtAmount(), ((BalanceInfo2Bean) xreslt.data).getUsdtRate());

                        // The sum goes through BigDecimal built from each Double's decimal string,
                        // so 0.1 and 0.2 give 0.3 instead of the double sum 0.30000000000000004.
                        activity3.binding.tvTotalBalance.setText(StringUnscrambler._se_v1("").intern() + AppUtils.formatDouble(new BigDecimal(Double.toString(num1)).add(new BigDecimal(Double.toString(num2))).doubleValue()));

                        return;
                    }
                } else if (xreslt.status == ResultCode.LOGIN_REQUIRED) {


                    // loginLaunched makes a run of LOGIN_REQUIRED emissions start the login screen
                    // only once; nothing in this class clears it.
                    if (!activity3.loginLaunched) {
                        activity3.loginLaunched = true;


                        activity3.loginLauncher.launch(null);
                    }
                }
                break;
            case 4:
                RealNameAuthenticationActivity activity6 = (RealNameAuthenticationActivity) target;
                ResultData submitData = (ResultData<Void>)  o;
                if (submitData.status == success) {
                    ToastUtil.toastShortMessage("");
                    // RESULT_OK before finish lets the screen that started this one see that the
                    // submission succeeded.
                    activity6.setResult(Activity.RESULT_OK);
                    activity6.finish();
                }

                break;


            case 5:
                SetPayPasswordActivity activity5 = (SetPayPasswordActivity) target;
                ResultData updateData = (ResultData<Void>) o;
                // Only success closes the screen; any other status leaves it open with no message
                // from this branch.
                if (updateData.status == success) {
                    activity5.finish();
                }
                break;


            default:
                WithdrawActivity activity2 = (WithdrawActivity) target;
                ResultData submitData1 = (ResultData<Void>) o;

                // As in case 4, only success shows a toast and closes; other statuses are ignored
                // here.
                if (submitData1.status == success) {
                    ToastUtil.toastLongMessage("");
                    activity2.finish();

                }
                break;
        }
    }
}
