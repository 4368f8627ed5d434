// Stand-in for the search core's main search page (tuisearch, not served): finds friends and joined groups
// in the IM engine whose name or ID holds the typed text; a tap on a group or a friend opens its chat. The cancel
// button closes the page.
package com.tencent.qcloud.tuikit.tuisearch.newui.page;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseNewUILightActivity;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.newui.util.NewUIContactStartChatUtils;
import com.tencent.qcloud.tuikit.tuicontact.newui.widget.ContactItemAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Builds a search bar, empty text and list in code, and reruns search on each text change,
 * starting from any KEYWORD extra. Blank text clears the list. Otherwise it matches joined groups
 * by ID or name, ignoring case, then, unless SEARCH_GROUPS is set, appends friends matched by ID
 * or nickname, and shows what it has even when a fetch fails. The empty text shows only for an
 * empty result with typed text. A row tap starts a group or one-to-one chat with the bean's ID and
 * nickname; cancel, via a, finishes.
 */
public class SearchMainNewUIActivity extends BaseNewUILightActivity {
    public static final String KEYWORD = "keyword";
    public static final String SEARCH_GROUPS = "searchGroups";

    protected final ContactItemAdapter adapter = new ContactItemAdapter(false);
    protected EditText keywordEdit;
    protected TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        keywordEdit = new EditText(this);
        keywordEdit.setHint(R.string.tuicontact_search);
        bar.addView(keywordEdit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView cancel = new TextView(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> a(this, v));
        bar.addView(cancel);
        root.addView(bar);
        emptyText = new TextView(this);
        emptyText.setText(R.string.tuicontact_empty);
        emptyText.setVisibility(View.GONE);
        root.addView(emptyText);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((position, bean) -> onItemClick(bean));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        keywordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
        String keyword = getIntent().getStringExtra(KEYWORD);
        if (!TextUtils.isEmpty(keyword)) {
            keywordEdit.setText(keyword);
        }
    }

    /** The cancel button. */
    public static void a(SearchMainNewUIActivity activity, View view) {
        activity.finish();
    }

    protected static boolean matches(String keyword, String... values) {
        String k = keyword.toLowerCase(Locale.ROOT);
        for (String value : values) {
            if (value != null && value.toLowerCase(Locale.ROOT).contains(k)) {
                return true;
            }
        }
        return false;
    }

    protected void search(String keyword) {
        if (TextUtils.isEmpty(keyword.trim())) {
            show(new ArrayList<>());
            return;
        }
        List<ContactItemBean> found = new ArrayList<>();
        boolean groupsOnly = getIntent().getBooleanExtra(SEARCH_GROUPS, false);
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> groups) {
                for (V2TIMGroupInfo group : groups) {
                    if (matches(keyword, group.getGroupID(), group.getGroupName())) {
                        ContactItemBean bean = new ContactItemBean(group.getGroupID());
                        bean.setNickName(group.getGroupName());
                        bean.setAvatarUrl(group.getFaceUrl());
                        bean.setGroup(true);
                        found.add(bean);
                    }
                }
                if (groupsOnly) {
                    show(found);
                    return;
                }
                V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendInfo> friends) {
                        for (V2TIMFriendInfo friend : friends) {
                            ContactItemBean bean = new ContactItemBean().covertTIMFriend(friend);
                            if (matches(keyword, bean.getId(), bean.getNickName())) {
                                bean.setFriend(true);
                                found.add(bean);
                            }
                        }
                        show(found);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        show(found);
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                show(found);
            }
        });
    }

    protected void show(List<ContactItemBean> beans) {
        adapter.setDataSource(beans);
        emptyText.setVisibility(beans.isEmpty() && !TextUtils.isEmpty(keywordEdit.getText()) ? View.VISIBLE : View.GONE);
    }

    protected void onItemClick(ContactItemBean bean) {
        NewUIContactStartChatUtils.startChatActivity(bean.getId(),
                bean.isGroup() ? ChatInfo.TYPE_GROUP : ChatInfo.TYPE_C2C, bean.getNickName(), null);
    }
}
