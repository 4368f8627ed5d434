/*
 * Handles clicks on ConfirmDialog buttons: a nonzero action dismisses the dialog, while action 0
 * builds a request with two parameters both set to 1, shows a non-cancelable loading indicator on
 * the dialog's mainActivity, and sends the request through HttpClient.changeUserSetting with an
 * ActivityCallback bound to the dialog and code 11.
 */
package app.dialog;

import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import callbacks.ActivityCallback;
import app.net3.NetHelper;

import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.http.HttpClient;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final ConfirmDialog dialog;

    public DialogClickListener(ConfirmDialog dialog, int action) {
        super();
        this.action = action;
        this.dialog = dialog;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        if (action != 0) {
            dialog.dismiss();
            return;
        }
        BaseRequestBean requestBean = new BaseRequestBean();
        Integer enabled = 1;
        requestBean.addParams(StringUnscrambler.unscramble("").intern(), enabled);
        requestBean.addParams(StringUnscrambler.unscramble("").intern(), enabled);
        ConfirmDialog mDialog = dialog;
        NetHelper.showLoading(mDialog.mainActivity, "", false);
        // The OK path never dismisses the dialog here, so it stays open while the request runs.
        HttpClient.changeUserSetting(requestBean, new ActivityCallback(mDialog, 11), 1);
    }
}
