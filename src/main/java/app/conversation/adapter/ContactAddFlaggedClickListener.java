/*
 * Handles a tap on another entry of MainActivity's add popup: it closes the popup and opens
 * AddMoreNewUIActivity with a boolean extra set to false.
 */
package app.conversation.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.qcloud.tuikit.tuicontact.newui.pages.AddMoreNewUIActivity;

import chat.client.im.demo.main.MainActivity;

public final class ContactAddFlaggedClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ContactAddFlaggedClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        mainActivity.popupWindow.dismiss();
        Bundle bundle = new Bundle();
        // Only this false value differs from ContactAddClickListener, so any change to the key has
        // to be made in both listeners to keep them consistent.
        bundle.putBoolean(StringUnscrambler._se_v1("").intern(), false);
        Intent intent = new Intent(mainActivity, AddMoreNewUIActivity.class);
        intent.putExtras(bundle);
        mainActivity.startActivity(intent);
    }
}
