/*
 * Handles the add/edit server ID screen by action code: 0 starts a QR scan, 1 validates and saves
 * the typed ID and name, and any other code removes the entry being edited. Saving and removing
 * both go through CryptoServerUtils and then close the screen. The scan result comes back to the
 * activity that started the scan.
 */
package app.login.ui;

import android.text.TextUtils;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.apilibrary.bean.ServerIdBean;
import com.google.zxing.integration.android.IntentIntegrator;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.activities.ScanActivity;

import app.diagnostics.CryptoServerUtils;
import app.settings.model.DialogHelper;
import app.im.client.ui.login.newui.ServerIdAddActivityNew;

public final class ServerIdAddClickListener implements View.OnClickListener {

    public final int action;
    public final ServerIdAddActivityNew activity;

    public ServerIdAddClickListener(ServerIdAddActivityNew serverIdAddActivityNew, int i) {
        this.action = i;
        this.activity = serverIdAddActivityNew;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        ServerIdAddActivityNew serverIdAddActivityNew = this.activity;

        switch (i) {
            case 0:
                serverIdAddActivityNew.getClass();
                IntentIntegrator intentIntegrator = new IntentIntegrator(serverIdAddActivityNew);
                intentIntegrator.setPrompt(StringUnscrambler.unscramble("").intern());
                // Camera 0 selects the first camera reported by the device, and a beep plays when
                // a code is read.
                intentIntegrator.setCameraId(0);
                intentIntegrator.setBeepEnabled(true);
                // ScanActivity replaces the library's default capture screen.
                intentIntegrator.setCaptureActivity(ScanActivity.class);
                intentIntegrator.initiateScan();
                return;
            case 1:
                String str2 = DialogHelper.getInputText(serverIdAddActivityNew.serverIdInput);
                String str = DialogHelper.getInputText(serverIdAddActivityNew.serverNameInput);

                // Both fields must be non-empty; otherwise nothing is saved, the screen stays open
                // and a toast appears.
                if (!TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str)) {
                    // A null bean marks a new entry, which gets an id from the current time in
                    // milliseconds. An existing bean keeps its id and only has its fields
                    // replaced.
                    if (serverIdAddActivityNew.serverBean == null) {
                        serverIdAddActivityNew.serverBean = new ServerIdBean();
                        serverIdAddActivityNew.serverBean.id = "" + System.currentTimeMillis();
                    }
                    serverIdAddActivityNew.serverBean.serverId = str2;
                    serverIdAddActivityNew.serverBean.serverName = str;
                    CryptoServerUtils.saveServerId(serverIdAddActivityNew.serverBean);
                    serverIdAddActivityNew.finish();
                } else {
                    ToastUtil.toastShortMessage("");
                }
                return;
            default:
                // Removes the bean loaded into the screen and closes it without asking for
                // confirmation.
                CryptoServerUtils.removeServerId(serverIdAddActivityNew.serverBean);
                serverIdAddActivityNew.finish();
                return;
        }
    }
}
