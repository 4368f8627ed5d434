/*
 * Shows ConversationGroupSelectFragment full screen and passes it a string list taken from the
 * launching intent. onCreate sets the layout first and then calls init. init reads the list, puts
 * it into a Bundle under the same unscrambled key, and swaps the fragment into the empty_view
 * container.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.tuiconversation.R;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util.ConversationGroupLog;

import java.util.ArrayList;

public class ConversationGroupSelectActivity extends BaseLightActivity {
    public static final String logTag = "";
    public ConversationGroupSelectFragment selectFragment;

    public final void init() {
        Intent intent = getIntent();
        ArrayList<String> listData = new ArrayList<>();
        // One key is used both to read the intent extra and to write the fragment argument, so the
        // fragment sees the list under the name the caller used.
        String key = StringUnscrambler._se_v1("").intern();
        if (intent != null) {
            // If the intent lacks this extra, getStringArrayListExtra returns null, and that null
            // replaces the empty list before it goes into the Bundle.
            listData = intent.getStringArrayListExtra(key);
        }

        selectFragment = new ConversationGroupSelectFragment();

        Bundle bundle = new Bundle();
        bundle.putStringArrayList(key, listData);
        selectFragment.setArguments(bundle);

        // commitAllowingStateLoss lets the replace go through even if the activity's state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, selectFragment).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.conversation_forward_activity_layout);

        init();
    }

    @Override
    public void onNewIntent(Intent intent) {
        ConversationGroupLog.i(logTag, StringUnscrambler._se_v1("").intern());
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        ConversationGroupLog.i(logTag, StringUnscrambler._se_v1("").intern());
        super.onResume();
    }
}
