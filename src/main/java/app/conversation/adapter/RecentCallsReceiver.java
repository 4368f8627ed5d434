/*
 * Reacts to broadcasts for MainActivity in two roles chosen by type. Type 0 copies an unread count
 * from the intent into the friend tab and refreshes that tab. Any other type adds or removes the
 * recent calls tab. When the intent's recent_calls_enable flag is true, a fragment is requested
 * from TUICore and, if one comes back, inserted as a new tab; otherwise the current calls tab is
 * removed. tabs and fragments are parallel lists, and each change is mirrored in both lists and
 * both adapters.
 */
package app.conversation.adapter;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import apkmanager.stringen.v1.StringUnscrambler;

import app.dns.WeightComparator;

import com.tencent.qcloud.tuicore.TUICore;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;

import chat.client.im.demo.main.MainActivity;

public final class RecentCallsReceiver extends BroadcastReceiver {
    public final MainActivity activity;
    public final int type;

    public RecentCallsReceiver(MainActivity mainActivity, int i) {
        this.type = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int i = this.type;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                // A missing extra yields 0, which clears the count.
                mainActivity.friendTab.unreadCount = intent.getLongExtra(StringUnscrambler._se_v1("").intern(), 0L);
                mainActivity.refreshTab(mainActivity.friendTab);
                return;
            default:
                // A null intent is ignored; a missing flag counts as false and removes the tab.
                if (intent != null) {
                    if (intent.getBooleanExtra("recent_calls_enable", false)) {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("TUICallingRecentCallsFragmentUIStyle", StringUnscrambler._se_v1("").intern());
                        Object createObject = TUICore.createObject("TUICallingObjectFactory", StringUnscrambler._se_v1("").intern(), hashMap);
                        // If createObject returns anything that is not a Fragment, no tab is added
                        // and recentCallsTab keeps its old value. Each enable broadcast that does
                        // yield a Fragment adds a new tab and replaces recentCallsTab with it.
                        if (createObject instanceof Fragment) {
                            MainEvent mainTab = new MainEvent();
                            mainActivity.recentCallsTab = mainTab;
                            mainTab.priority = 95;
                            mainTab.titleRes = R.string.main_tab_calls;
                            mainTab.iconRes = 2130968960;
                            mainTab.iconSelectedRes = 2130968961;
                            mainTab.fragment = (Fragment) createObject;
                            mainActivity.tabs.add(mainTab);
                            // Sorting after the add can move the new tab, so its final index is
                            // looked up rather than assumed to be the end. fragments gets its page
                            // at that same index to stay aligned with tabs.
                            Collections.sort(mainActivity.tabs, new WeightComparator(4));
                            int indexOf = mainActivity.tabs.indexOf(mainTab);
                            mainActivity.fragments.add(indexOf, mainTab.fragment);
                            mainActivity.tabAdapter.notifyItemInserted(indexOf);
                            // The range change over all tabs rebinds every tab item, since the
                            // insertion shifts the positions of the items after it.
                            mainActivity.tabAdapter.notifyItemRangeChanged(0, mainActivity.tabs.size());
                            mainActivity.fragmentAdapter.notifyItemInserted(indexOf);
                            return;
                        }
                        return;
                    }
                    MainEvent mainTab2 = mainActivity.recentCallsTab;
                    if (mainTab2 != null) {
                        // The index is captured before removal because notifyItemRemoved needs the
                        // old position.
                        int indexOf2 = mainActivity.tabs.indexOf(mainTab2);
                        if (indexOf2 != -1) {
                            mainActivity.tabs.remove(mainTab2);
                            mainActivity.tabAdapter.notifyItemRemoved(indexOf2);
                            mainActivity.tabAdapter.notifyItemRangeChanged(0, mainActivity.tabs.size());
                            mainActivity.fragments.remove(mainTab2.fragment);
                            mainActivity.fragmentAdapter.notifyItemRemoved(indexOf2);
                        }
                    }
                    // This is cleared even when the tab was not in the list, so a later enable
                    // builds a fresh tab.
                    mainActivity.recentCallsTab = null;
                    return;
                }
                return;
        }
    }
}
