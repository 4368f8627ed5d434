/*
 * Shows the official accounts returned by the owner-list request and lets the user follow one or
 * open its details. onCreate inflates the view binding, sets the title, builds the RecyclerView in
 * setupRecyclerView and then calls queryAccount. On success each server bean becomes an
 * OfficialAccountInfo and a section item for the adapter. A null or empty result switches the
 * screen to the not-found tip instead. Row events come back through the adapter's callback, which
 * either sends a subscribe request or starts OfficialAccountInfoActivity.
 */
package com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.StringUnscrambler;

import com.alibaba.fastjson.JSON;
import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseNewUILightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.bean.OfficialAccountBean;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.bean.OfficialAccountInfo;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.databinding.MyOfficialAccountActivityBinding;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui.adapter.OfficialAccountListAdapter;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui.adapter.OfficialAccountSectionItem;

import app.net3.NetHelper;

import java.util.ArrayList;
import java.util.List;

public class MyOfficialAccountActivity extends BaseNewUILightActivity {

    private static final String TAG = "";
    /**
     * Set in onCreate before anything else uses it; the network callbacks later read the list and
     * the not-found tip from it.
     */
    MyOfficialAccountActivityBinding binding;
    private OfficialAccountListAdapter adapter;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = MyOfficialAccountActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.titleBar.setTitle(StringUnscrambler.unscramble("").intern(), ITitleBarLayout.Position.MIDDLE);
        binding.titleBar.getRightGroup().setVisibility(View.GONE);

        // setupRecyclerView must run before queryAccount, because the query's success callback
        // calls adapter.submitList and adapter would still be null otherwise.
        setupRecyclerView();
        queryAccount();

    }

    private void setupRecyclerView() {
        // The adapter reports each row event as an account plus an action string. Only two action
        // keys are matched, and any other action is ignored. The lambda ends with return null
        // because the callback has a non-void return type.
        adapter = new OfficialAccountListAdapter((officialAccountInfo, action) -> {
            if (action.equals(StringUnscrambler.unscramble("").intern())) {
                // 处理关注事件
                handleFollowAction(officialAccountInfo);
            } else if (action.equals(StringUnscrambler.unscramble("").intern())) {
                // 处理打开介绍事件
                OfficialAccountInfoActivity.Companion.start(MyOfficialAccountActivity.this,officialAccountInfo.getOfficialAccount());
            }
            return null;
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Sends a subscribe request keyed by the account's id. On success the server's message is
     * shown as a long toast, and on failure the error text is shown as a short one. The list is
     * not reloaded, so the row keeps the subscribed flag it was loaded with.
     */
    private void handleFollowAction(OfficialAccountInfo officialAccountInfo) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), officialAccountInfo.getOfficialAccount());
        NetHelper.showLoading(this, "", false);
        HttpClient.OfficialAccountSubscribe(baseRequestBean,new HttpInterface() {
            @Override
            public void onComplete() {

            }
            @Override
            public void onSuccess(int code, BaseResponseData data) {
                ToastUtil.toastLongMessage(data.getMsg());
            }
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.toastShortMessage(msg);
            }
        }, 1);
    }

    private void queryAccount() {
        NetHelper.showLoading(this, "", false);
       HttpClient.OfficialAccountOwnerOfficialList(new HttpInterface() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onSuccess(int code, BaseResponseData data) {

                    // data.getData() is written back to JSON and parsed as a list of
                    // OfficialAccountBean, so this works whatever object type the response wrapper
                    // holds. A null result and an empty array both end in setNotFound.
                    List<OfficialAccountBean> officialAccountBeans = JSON.parseArray(JSON.toJSONString(data.getData()),
                            OfficialAccountBean.class);
                    if (officialAccountBeans == null || officialAccountBeans.isEmpty()) {
                        setNotFound();
                        return;
                    }
                    // This is the reverse of setNotFound: the list is shown again and the tip is
                    // hidden.
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.notFoundTip.setVisibility(View.GONE);
                    List<OfficialAccountInfo> accounts = new ArrayList<>();
                    List<OfficialAccountSectionItem> items = new ArrayList<>();
                    for (int i = 0; i < officialAccountBeans.size(); i++) {
                        OfficialAccountBean officialAccountBean = officialAccountBeans.get(i);
                        // Bean fields are passed by position into OfficialAccountInfo. The
                        // constant and empty-string arguments are fixed values, not response data.
                        OfficialAccountInfo accountInfo =
                                new OfficialAccountInfo(
                                        officialAccountBean.getOfficialAccountUserId(),
                                        officialAccountBean.getOwnerAccount(),
                                        officialAccountBean.getName(),
                                        officialAccountBean.getIntroduction(),
                                        officialAccountBean.getFaceUrl(),
                                        100000L,
                                        officialAccountBean.getSubscriberCount(),
                                        0L,
                                        "", "",
                                        officialAccountBean.isSubscribed()
                                );
                        accounts.add(accountInfo);
                        // Each row's two labels are a fixed prefix joined to the subscriber count
                        // and to the channel id. For example, a count of 12 gives the prefix
                        // followed by "12". The flag true is passed for every row.
                        items.add(new OfficialAccountSectionItem.AccountItem(accountInfo, true,
                                StringUnscrambler.unscramble("").intern() + officialAccountBean.getSubscriberCount(),
                                StringUnscrambler.unscramble("").intern() + officialAccountBean.getChannelId()));
                    }
                    // Hands the whole list to the adapter in the order the server returned it.
                    adapter.submitList(items);
                }

                @Override
                public void onFailure(int code, String msg) {
                    // A failed query only shows the message; the list and the tip keep their
                    // current visibility.
                    ToastUtil.toastShortMessage(msg);
                }
            },1);
    }

    /**
     * Hides the list and shows the tip with a fixed text. It is called only from the query's
     * success path when no accounts came back.
     */
    private void setNotFound() {
        //未查询到任何用户
        binding.recyclerView.setVisibility(View.GONE);
        binding.notFoundTip.setText(StringUnscrambler.unscramble("").intern());
        binding.notFoundTip.setVisibility(View.VISIBLE);
    }



}
