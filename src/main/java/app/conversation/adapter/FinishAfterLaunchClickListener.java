/*
 * Launches a screen through TUICore's activity router with one string extra, then closes
 * MainActivity so the user leaves the main screen for the launched one.
 */
package app.conversation.adapter;

import android.os.Bundle;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.qcloud.tuicore.TUICore;

import chat.client.im.demo.main.MainActivity;

public final class FinishAfterLaunchClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public FinishAfterLaunchClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        Bundle bundle = new Bundle();
        bundle.putString(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
        // The launch is issued before finish(), while mainActivity is still alive; unlike the
        // popup entry listeners, nothing is dismissed first.
        TUICore.startActivity(StringUnscrambler._se_v1("").intern(), bundle);
        mainActivity.finish();
    }
}
