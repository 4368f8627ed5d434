// Stand-in for the conversation-group plugin's ConversationGroupSelectFragment (not served): ticks the
// conversations to put in a group. The conversations already chosen come in as the argument list; the
// confirm button answers result 1012 with the chosen ConversationInfo list (under the key the reader hides,
// which reads as empty).
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.component.fragments.BaseFragment;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.R;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util.ConversationGroupUtils;

import java.util.ArrayList;
import java.util.List;

public class ConversationGroupSelectFragment extends BaseFragment {
    public static final int RESULT_CODE = 1012;

    private final List<ConversationInfo> conversations = new ArrayList<>();
    private final ArrayList<String> selectedIds = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new CheckBox(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ConversationInfo info = conversations.get(position);
            CheckBox box = (CheckBox) holder.itemView;
            box.setOnCheckedChangeListener(null);
            box.setText(info.getTitle());
            box.setChecked(selectedIds.contains(info.getConversationId()));
            box.setOnCheckedChangeListener((button, checked) -> {
                if (checked) {
                    if (!selectedIds.contains(info.getConversationId())) {
                        selectedIds.add(info.getConversationId());
                    }
                } else {
                    selectedIds.remove(info.getConversationId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return conversations.size();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            for (String key : args.keySet()) {
                ArrayList<String> ids = args.getStringArrayList(key);
                if (ids != null) {
                    selectedIds.addAll(ids);
                }
            }
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button confirm = new Button(inflater.getContext());
        confirm.setText(R.string.conversation_group_save);
        confirm.setOnClickListener(v -> finishWithSelection());
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        load();
        return root;
    }

    private void load() {
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                conversations.clear();
                conversations.addAll(ConversationGroupUtils.convertConversations(result.getConversationList()));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    private void finishWithSelection() {
        ArrayList<ConversationInfo> chosen = new ArrayList<>();
        for (ConversationInfo info : conversations) {
            if (selectedIds.contains(info.getConversationId())) {
                chosen.add(info);
            }
        }
        Intent data = new Intent();
        data.putExtra("", chosen);
        if (getActivity() != null) {
            getActivity().setResult(RESULT_CODE, data);
            getActivity().finish();
        }
    }
}
