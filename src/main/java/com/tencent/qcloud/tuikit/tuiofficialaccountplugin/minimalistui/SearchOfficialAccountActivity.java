/*
 * A screen that searches official accounts by name and lets the user follow a result or open its
 * info page. onCreate wires the search button to queryAccount and builds the list. queryAccount
 * posts the typed name to the search endpoint. It converts each returned bean into an
 * OfficialAccountInfo wrapped in a RecommendationItem and submits the items to the adapter, or
 * shows the not-found tip when nothing comes back. The adapter's callback sends a follow action to
 * handleFollowAction, which calls the subscribe endpoint and shows the server's message as a
 * toast.
 */
package com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.net3.NetHelper;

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
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.databinding.SearchOfficialAccountActivityBinding;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui.adapter.OfficialAccountListAdapter;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui.adapter.OfficialAccountSectionItem;

import java.util.ArrayList;
import java.util.List;

public class SearchOfficialAccountActivity extends BaseNewUILightActivity {
    private static final String TAG = "";

    /**
     * Assigned in onCreate and read by the click listener and both HTTP callbacks, so none of them
     * may run before onCreate.
     */
    SearchOfficialAccountActivityBinding binding;
    /**
     * Created in setupRecyclerView, and only the search success path feeds it items.
     */
    private OfficialAccountListAdapter adapter;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SearchOfficialAccountActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The title is centred and the title bar's right-hand group is hidden, so the bar shows
        // the title alone.
        binding.titleBar.setTitle(StringUnscrambler._se_v1("").intern(), ITitleBarLayout.Position.MIDDLE);
        binding.titleBar.getRightGroup().setVisibility(View.GONE);
        binding.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears a tip left by an earlier search before the new request goes out.
                binding.notFoundTip.setVisibility(View.GONE);
                // The text is sent exactly as typed, without trimming, so an empty field still
                // triggers a search.
                String name = binding.searchEdit.getText().toString();
                queryAccount(name);
            }
        });
        setupRecyclerView();

    }

    /**
     * Subscribes to the given account: failure shows the error message as a short toast, success
     * shows the response message as a long toast, and the list item itself is not updated here.
     */
    private void handleFollowAction(OfficialAccountInfo officialAccountInfo) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // The request is keyed by the account id from getOfficialAccount, not by its display name.
        baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(), officialAccountInfo.getOfficialAccount());
        NetHelper.showLoading(this, "", false);
        HttpClient.OfficialAccountSubscribe(baseRequestBean, new HttpInterface() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.toastShortMessage(msg);
            }

            @Override
            public void onSuccess(int code, BaseResponseData data) {
                ToastUtil.toastLongMessage(data.getMsg());
            }

            @Override
            public void onComplete() {
            }
        }, 1);
    }

    private void queryAccount(String accountName) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(), accountName);
        NetHelper.showLoading(this, "", false);
        HttpClient.officialAccountSearch(baseRequestBean, new HttpInterface() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.toastShortMessage(msg);
            }

            @Override
            public void onSuccess(int code, BaseResponseData data) {
                // The generic response data is written back to JSON and parsed again into typed
                // OfficialAccountBean objects. A null result from that parse is handled by the
                // check below.
                List<OfficialAccountBean> officialAccountBeanList = JSON.parseArray(JSON.toJSONString(data.getData()), OfficialAccountBean.class);
                // A null list and an empty list both lead to the same not-found state.
                if(officialAccountBeanList == null || officialAccountBeanList.isEmpty()) {
                    setNotFound();
                } else {
                    // Shows the list again, which setNotFound may have hidden after an earlier
                    // search.
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.notFoundTip.setVisibility(View.GONE);
                    List<OfficialAccountInfo> accountList = new ArrayList<>();
                    List<OfficialAccountSectionItem> accountItemList = new ArrayList<>();

                    for (int i = 0; i < officialAccountBeanList.size(); i++) {
                        OfficialAccountBean bean = officialAccountBeanList.get(i);
                        // Id, owner, name, introduction, avatar, subscriber count and subscribed
                        // flag come from the bean. The other constructor arguments are fixed
                        // constants.
                        OfficialAccountInfo officialAccountInfo = new OfficialAccountInfo(bean.getOfficialAccountUserId(), bean.getOwnerAccount(), bean.getName(), bean.getIntroduction(), bean.getFaceUrl(),
                                100000L, bean.getSubscriberCount(), 0L, "", "", bean.isSubscribed());
                        accountList.add(officialAccountInfo);
                        // The item's second argument joins a prefix string with the bean's channel
                        // id.
                        accountItemList.add(new OfficialAccountSectionItem.RecommendationItem(officialAccountInfo, StringUnscrambler._se_v1("").intern() + bean.getChannelId()));
                    }

                    // Submitted once, after the loop, so the adapter receives the whole result in
                    // a single call.
                    adapter.submitList((accountItemList));
                }
            }

            @Override
            public void onComplete() {
            }
        }, 1);
    }

    private void setNotFound() {
        // Hides the list so results from a previous search do not stay visible under the tip.
        binding.recyclerView.setVisibility(View.GONE);
        binding.notFoundTip.setText(StringUnscrambler._se_v1("").intern());
        binding.notFoundTip.setVisibility(View.VISIBLE);
    }

    private void setupRecyclerView() {
        // The callback gets the account and an action type string. One type starts a follow,
        // another opens the info page by account id, and any other type is ignored. Returning null
        // satisfies the callback's return type.
        adapter = new OfficialAccountListAdapter((officialAccountInfo, type) -> {
            // the action type decides between following and opening the account's info page
            if (type.equals(StringUnscrambler._se_v1("").intern())) {
                handleFollowAction(officialAccountInfo);
            } else if (type.equals(StringUnscrambler._se_v1("").intern())) {
                OfficialAccountInfoActivity.Companion.start(SearchOfficialAccountActivity.this,
                        officialAccountInfo.getOfficialAccount());
            }
            return null;
        });
        // A LinearLayoutManager built from a context alone lays rows out vertically.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

}
