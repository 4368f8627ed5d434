/*
 * Closes MainActivity's popup menu and opens a screen through TUICore's activity router, passing
 * an int extra of 1.
 */
package app.conversation.adapter;

import android.os.Bundle;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.qcloud.tuicore.TUICore;

import chat.client.im.demo.main.MainActivity;

public final class StartActivityClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public StartActivityClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        // Dismissing first lets the popup's dismiss listener restore window opacity before the new
        // screen opens.
        mainActivity.popupWindow.dismiss();
        Bundle bundle = new Bundle();
        bundle.putInt(StringUnscrambler._se_v1("").intern(), 1);
        TUICore.startActivity(StringUnscrambler._se_v1("").intern(), bundle);
    }
}
