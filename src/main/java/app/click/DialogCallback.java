/*
 * Handles the pay-password confirmation for the dialogs opened by ClickHandler cases 0 and 1 and
 * turns it into the matching HttpClient request. The mode given at construction picks the branch:
 * 0 sends a transfer for SendTransferActivity, and any other value exchanges balance for
 * ExchangeFragment. The amount is captured at construction, so the request carries the value that
 * was checked before the dialog opened.
 */
package app.click;

import android.content.Context;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.http.HttpClient;
import com.pelrira.wallet.page.red.SendTransferActivity;
import com.pelrira.wallet.page.transaction.ExchangeFragment;

import app.callback3.ResultCallback;
import app.chat.ActionCallback;
import app.net3.NetHelper;
import pay.password.ConfirmCallback;
import pay.password.PayPasswordDialog;

public final class DialogCallback implements ConfirmCallback {
  public final int caseIndex;

  public final Object host;

  public final double amount;

  public final PayPasswordDialog dialog;

    public DialogCallback(Object host, PayPasswordDialog dialog, double amount, int caseIndex) {
    this.caseIndex = caseIndex;
    this.host = host;
    this.dialog = dialog;
    this.amount = amount;
  }
  private final void setDismissable(boolean dismissable) {
  }
  private final void setLoading(boolean loading) {
  }

  /**
   * State changes are ignored, and only onConfirm does any work.
   */
  @Override
  public final void onStateChanged(boolean state) {
  }

  @Override
  public final void onConfirm(String pwd) {
    int caseIndex = this.caseIndex;
    // x and v are the keys both branches use for the password and the amount.
    String x = StringUnscrambler._se_v1("").intern();
    String v = StringUnscrambler._se_v1("").intern();

    double amount = this.amount;
    Object host = this.host;
    PayPasswordDialog dialog = this.dialog;
    switch(caseIndex) {
       case 0: {
          double s = amount;
          PayPasswordDialog diolog = dialog;
          // Each branch dismisses the dialog before it shows the loading indicator and sends the
          // request.
          diolog.dismiss();
          SendTransferActivity transferActivity = (SendTransferActivity) host;

          BaseRequestBean req = new BaseRequestBean();
          req.addParams(x, pwd);
          // The receiver is read from the activity when the password is confirmed, not when the
          // dialog was opened.
          req.addParams(StringUnscrambler._se_v1("").intern(), transferActivity.receiver);
          req.addParams(v, Double.valueOf(s));
          NetHelper.showLoading(transferActivity, "", false);
          HttpClient.transferCn(req, new ActionCallback(transferActivity, 3), 1);
          return;
       }
       default: {
          dialog.dismiss();
          ExchangeFragment ex = (ExchangeFragment) host;
          Context ctx = ex.getContext();
          NetHelper.showLoading(ctx, "", true);
          BaseRequestBean params = new BaseRequestBean();
          String p = StringUnscrambler._se_v1("").intern();
          String q = StringUnscrambler._se_v1("").intern();
          // The two direction keys get p and q in opposite order. When isCnyToUsdt is true the
          // first key gets q and the second gets p, and false swaps them, so each key gets a
          // different value in both directions.
          String texte = ex.isCnyToUsdt ? q : p;  
          String is = StringUnscrambler._se_v1("").intern();
          params.addParams(is, texte);
          String f = !ex.isCnyToUsdt ? q : p;  
          String is2 = StringUnscrambler._se_v1("").intern();
          params.addParams(is2, f);
          params.addParams(v, Double.valueOf(amount));
          params.addParams(x, pwd);
          int loadingFlag = 1;
          // The reply goes to a ResultCallback built with the fragment and 5.
          HttpClient.exchangeBalance(params, new ResultCallback(ex, 5), loadingFlag);
       }
    }
  }
}
