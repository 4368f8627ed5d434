// Stand-in for the official-account plugin's channel list (not served): the channels the user follows, read
// from the IM engine, with entries to the user's own channels and to the channel search.
package com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfficialAccountInfo;
import com.tencent.imsdk.v2.V2TIMOfficialAccountInfoResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseNewUILightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.R;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.bean.OfficialAccountInfo;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui.adapter.OfficialAccountListAdapter;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui.adapter.OfficialAccountSectionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the page in code: a title bar whose left click finishes, two text rows that start
 * MyOfficialAccountActivity and SearchOfficialAccountActivity, an empty text and a list. Each
 * onResume fetches account info with a null ID list and keeps the results that have code 0 and
 * non-null info, as followed AccountItems captioned with fan count and introduction; the empty
 * text shows when none remain, and on error c shows it and toasts the description. The adapter
 * callback opens OfficialAccountInfoActivity whatever action it gets.
 */
public class OfficialAccountListActivity extends BaseNewUILightActivity {
    private OfficialAccountListAdapter adapter;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBarLayout titleBar = new TitleBarLayout(this);
        titleBar.setTitle(getString(R.string.official_account_official_channel), ITitleBarLayout.Position.MIDDLE);
        titleBar.setOnLeftClickListener(v -> finish());
        titleBar.getRightGroup().setVisibility(View.GONE);
        root.addView(titleBar);
        root.addView(entry(R.string.official_account_my_channels, MyOfficialAccountActivity.class));
        root.addView(entry(R.string.official_account_search, SearchOfficialAccountActivity.class));
        emptyText = new TextView(this);
        emptyText.setText(R.string.official_account_none_followed);
        emptyText.setVisibility(View.GONE);
        root.addView(emptyText);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OfficialAccountListAdapter((info, action) -> {
            OfficialAccountInfoActivity.Companion.start(this, info.getOfficialAccount());
            return null;
        });
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private TextView entry(int textRes, Class<?> page) {
        TextView view = new TextView(this);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(textRes);
        view.setOnClickListener(v -> startActivity(new Intent(this, page)));
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        V2TIMManager.getFriendshipManager().getOfficialAccountsInfo(null,
                new V2TIMValueCallback<List<V2TIMOfficialAccountInfoResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMOfficialAccountInfoResult> results) {
                        List<OfficialAccountSectionItem> items = new ArrayList<>();
                        for (V2TIMOfficialAccountInfoResult result : results) {
                            V2TIMOfficialAccountInfo info = result.getOfficialAccountInfo();
                            if (result.getResultCode() != 0 || info == null) {
                                continue;
                            }
                            OfficialAccountInfo account = new OfficialAccountInfo(info.getOfficialAccountID(),
                                    info.getOwnerUserID(), info.getOfficialAccountName(), info.getIntroduction(),
                                    info.getFaceUrl(), info.getCreateTime(), info.getSubscriberCount(),
                                    info.getSubscribeTime(), info.getOrganization(), info.getCustomData(), true);
                            items.add(new OfficialAccountSectionItem.AccountItem(account, true,
                                    getString(R.string.official_account_channel_fans_count, String.valueOf(info.getSubscriberCount())),
                                    info.getIntroduction() == null ? "" : info.getIntroduction()));
                        }
                        adapter.submitList(items);
                        emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        c(desc, OfficialAccountListActivity.this);
                    }
                });
    }

    /** Shows a load error on the page. */
    public static void c(String message, OfficialAccountListActivity activity) {
        activity.emptyText.setVisibility(View.VISIBLE);
        ToastUtil.toastShortMessage(message);
    }
}
