// Stand-in for the contact core's FriendEditRemarkNewUIActivity (tuicontact, not served): edits the remark
// of the friend it is handed and saves it in the IM engine; answers RESULT_OK once saved.
package com.tencent.qcloud.tuikit.tuicontact.newui.pages;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseNewUILightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;

public class FriendEditRemarkNewUIActivity extends BaseNewUILightActivity {
    private ContactItemBean contact;
    private EditText remarkEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuicontact_remark_activity);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // the caller's key is hidden: take the contact it put in
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof ContactItemBean) {
                    contact = (ContactItemBean) value;
                }
            }
        }
        if (contact == null) {
            finish();
            return;
        }
        TitleBarLayout titleBar = findViewById(R.id.tuicontact_remark_title);
        titleBar.setTitle(getString(R.string.contact_remark), ITitleBarLayout.Position.MIDDLE);
        titleBar.setOnLeftClickListener(v -> finish());
        titleBar.getRightGroup().setVisibility(View.GONE);
        remarkEdit = findViewById(R.id.tuicontact_remark_edit);
        remarkEdit.setText(contact.getRemark());
        findViewById(R.id.tuicontact_remark_save).setOnClickListener(v -> save());
    }

    private void save() {
        String remark = remarkEdit.getText().toString().trim();
        V2TIMFriendInfo friendInfo = new V2TIMFriendInfo();
        friendInfo.setUserID(contact.getId());
        friendInfo.setFriendRemark(remark);
        V2TIMManager.getFriendshipManager().setFriendInfo(friendInfo, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                contact.setRemark(remark);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
    }
}
