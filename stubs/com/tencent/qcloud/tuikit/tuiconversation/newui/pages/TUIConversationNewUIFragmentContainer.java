// Stand-in for the conversation core's new-UI conversation tab (tuiconversation, not served): one page per
// conversation group (the whole list first, then the groups the IM engine holds), with a tab each.
package com.tencent.qcloud.tuikit.tuiconversation.newui.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.component.fragments.BaseFragment;
import com.tencent.qcloud.tuikit.tuiconversation.R;
import com.tencent.qcloud.tuikit.tuiconversation.minimalistui.page.TUIConversationMinimalistFragment;

import java.util.ArrayList;
import java.util.List;

public class TUIConversationNewUIFragmentContainer extends BaseFragment {
    private final List<String> groupNames = new ArrayList<>();
    private FragmentStateAdapter pagerAdapter;

    public static void configureTab(TUIConversationNewUIFragmentContainer container, TabLayout.Tab tab, int position) {
        tab.setText(position == 0 ? container.getString(R.string.tuiconversation_all) : container.groupNames.get(position));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TabLayout tabLayout = new TabLayout(inflater.getContext());
        ViewPager2 pager = new ViewPager2(inflater.getContext());
        pager.setId(View.generateViewId());
        root.addView(tabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        groupNames.clear();
        groupNames.add("");
        pagerAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return position == 0 ? new TUIConversationMinimalistFragment()
                        : TUIConversationMinimalistFragment.forGroup(groupNames.get(position));
            }

            @Override
            public int getItemCount() {
                return groupNames.size();
            }
        };
        pager.setAdapter(pagerAdapter);
        new TabLayoutMediator(tabLayout, pager, (tab, position) -> configureTab(this, tab, position)).attach();
        V2TIMManager.getConversationManager().getConversationGroupList(new V2TIMValueCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> names) {
                groupNames.addAll(names);
                pagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        return root;
    }
}
