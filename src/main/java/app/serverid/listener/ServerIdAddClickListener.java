/*
 * Handles the four buttons of the server-id edit screen, picked by the action code given at
 * construction: go back, scan a QR code, save, or delete. Save and delete work on the activity's
 * serverInfo bean, persist it through CryptoServerUtils and then close the screen.
 */
package app.serverid.listener;

import android.text.TextUtils;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chat.client.app.login.serverid.ServerIdAddActivity;
import app.diagnostics.CryptoServerUtils;
import app.util.PayUtils;

import com.chen.apilibrary.bean.ServerIdBean;
import com.google.zxing.integration.android.IntentIntegrator;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.activities.ScanActivity;

public final class ServerIdAddClickListener implements View.OnClickListener {
    public final int action;
    public final ServerIdAddActivity activity;

    public ServerIdAddClickListener(ServerIdAddActivity serverIdAddActivity, int action) {
        this.action = action;
        this.activity = serverIdAddActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        ServerIdAddActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                // Launches the QR code scanner
                activity.getClass();
                IntentIntegrator intentIntegrator = new IntentIntegrator(activity);
                intentIntegrator.setPrompt(StringUnscrambler._se_v1("").intern());
                intentIntegrator.setCameraId(0);
                intentIntegrator.setBeepEnabled(true);
                intentIntegrator.setCaptureActivity(ScanActivity.class);
                intentIntegrator.initiateScan();
                return;
            case 2:
                // Saves the entered server id, creating a new entry when none is being edited
                String serverId = PayUtils.getTrimmedText(activity.idInput);
                String serverName = PayUtils.getTrimmedText(activity.nameInput);
                // Both fields are required after trimming; if either is empty, a toast is shown
                // and nothing is saved.
                if (TextUtils.isEmpty(serverId) || TextUtils.isEmpty(serverName)) {
                    ToastUtil.toastShortMessage("");
                    return;
                }
                // A new bean gets its id from the current time in milliseconds. An existing bean
                // keeps its id and is overwritten in place, so saving it updates the entry.
                if (activity.serverInfo == null) {
                    activity.serverInfo = new ServerIdBean();
                    activity.serverInfo.id = "" + System.currentTimeMillis();
                }
                ServerIdBean serverIdBean = activity.serverInfo;
                serverIdBean.serverId = serverId;
                serverIdBean.serverName = serverName;
                CryptoServerUtils.saveServerId(serverIdBean);
                activity.finish();
                return;
            // Any action code other than 0 to 2 deletes the current serverInfo and closes the
            // screen.
            default:
                CryptoServerUtils.removeServerId(activity.serverInfo);
                activity.finish();
                return;
        }
    }
}
