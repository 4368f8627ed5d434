/*
 * Edits a group's name or the user's own nickname in that group, as chosen by an integer intent
 * extra. onCreate reads the mode, group id, starting text and a serialized GroupInfo from the
 * intent, builds the labels for the chosen mode, then hands the GroupInfo to a GroupInfoPresenter
 * created with this activity as its callback. The save button sends the typed text to the
 * presenter, and a successful change comes back through onGroupInfoModified, which returns
 * RESULT_OK to the caller and closes the screen.
 */
package com.tencent.qcloud.tuikit.tuigroup.newui.page;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseNewUILightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuigroup.R;
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuigroup.interfaces.IGroupMemberLayout;
import com.tencent.qcloud.tuikit.tuigroup.presenter.GroupInfoPresenter;

/**
 * Implementing IGroupMemberLayout lets the presenter report results back to this activity.
 */
public class ModifyGroupTextActivityNew extends BaseNewUILightActivity implements IGroupMemberLayout {

    /**
     * Only TYPE_MODIFY_GROUP_NAME is tested directly, so any other mode value, not just 2, gets
     * the nickname labels and save path.
     */
    public static final int TYPE_MODIFY_GROUP_NAME = 1;
    public static final int TYPE_MODIFY_MY_NICKNAME = 2;

    private TitleBarLayout mTitleBar;
    private TextView mHeroTitle;
    private TextView mHeroTip;
    private TextView mLabel;
    private EditText mInput;
    private TextView mBottomTip;
    private TextView mCount;
    private Button mBtnSave;

    private int mType;
    private String mGroupId;
    private String mInitialText;
    private GroupInfo mGroupInfo;
    private GroupInfoPresenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_group_text_new);
        // If the mode extra is missing, the screen defaults to editing the group name.
        mType = getIntent().getIntExtra(StringUnscrambler.unscramble("").intern(), TYPE_MODIFY_GROUP_NAME);
        mGroupId = getIntent().getStringExtra(StringUnscrambler.unscramble("").intern());
        mInitialText = getIntent().getStringExtra(StringUnscrambler.unscramble("").intern());
        mGroupInfo = (GroupInfo) getIntent().getSerializableExtra(StringUnscrambler.unscramble("").intern());

        // Without a group id the activity closes before any view or presenter is set up, so
        // nothing else in the class runs.
        if (TextUtils.isEmpty(mGroupId)) {
            finish();
            return;
        }
        initView();
        mPresenter = new GroupInfoPresenter(this);
        // The GroupInfo comes straight from the intent and may be null if the caller did not
        // supply it.
        mPresenter.setGroupInfo(mGroupInfo);
    }

    private void initView() {
        mTitleBar = findViewById(R.id.modify_text_titlebar);
        // The title bar's right-hand actions are hidden, so saving happens only through the bottom
        // button.
        mTitleBar.getRightGroup().setVisibility(View.GONE);
        mTitleBar.setOnLeftClickListener(v -> handleLeftClick(v));

        mHeroTitle = findViewById(R.id.modify_hero_title);
        mHeroTip = findViewById(R.id.modify_hero_tip);
        mLabel = findViewById(R.id.modify_label);
        mInput = findViewById(R.id.modify_input);
        mBottomTip = findViewById(R.id.modify_bottom_tip);
        mCount = findViewById(R.id.modify_count);
        mBtnSave = findViewById(R.id.btn_save);

        // Both modes share the same bottom tip text
        String bottomTip = StringUnscrambler.unscramble("").intern();
        if (mType == TYPE_MODIFY_GROUP_NAME) {
            mTitleBar.setTitle(StringUnscrambler.unscramble("").intern(), ITitleBarLayout.Position.MIDDLE);
            mHeroTitle.setText(StringUnscrambler.unscramble("").intern());
            mHeroTip.setText(StringUnscrambler.unscramble("").intern());
            mLabel.setText(StringUnscrambler.unscramble("").intern());
            mInput.setHint(StringUnscrambler.unscramble("").intern());
            mBottomTip.setText(bottomTip);
        } else {
            // One string serves as both the title bar text and the large heading in nickname mode.
            String nicknameTitle = StringUnscrambler.unscramble("").intern();
            mTitleBar.setTitle(nicknameTitle, ITitleBarLayout.Position.MIDDLE);
            mHeroTitle.setText(nicknameTitle);
            mHeroTip.setText(StringUnscrambler.unscramble("").intern());
            mLabel.setText(StringUnscrambler.unscramble("").intern());
            mInput.setHint(StringUnscrambler.unscramble("").intern());
            mBottomTip.setText(bottomTip);
        }

        mInput.setText(mInitialText);
        // Moving the cursor to the end is skipped for null or empty text, since there is no length
        // to read then.
        if (!TextUtils.isEmpty(mInitialText)) {
            mInput.setSelection(mInitialText.length());
        }
        // The counter is filled once before the watcher is attached, so it matches the starting
        // text; afterwards afterTextChanged refreshes it on every edit.
        updateCount(mInput.getText().toString());
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount(s.toString());
            }
        });
        mBtnSave.setOnClickListener(v -> handleSaveClick(v));
    }

    private void handleLeftClick(View v) {
        finish();
    }

    private void handleSaveClick(View v) {
        // The field's current text is passed on as typed, and the mode picks which presenter call
        // receives it.
        String text = mInput.getText().toString();
        if (mType == TYPE_MODIFY_GROUP_NAME) {
            mPresenter.modifyGroupName(text);
        } else {
            mPresenter.modifyMyGroupNickname(text);
        }
    }

    private void updateCount(String text) {
        // The count is the String length in UTF-16 units, followed by a fixed suffix, so "abc"
        // shows 3 before the suffix.
        int len = text.length();
        mCount.setText(len + StringUnscrambler.unscramble("").intern());
    }

    /**
     * These interface callbacks are intentionally empty because this screen needs no parent layout
     * or live group updates.
     */
    @Override
    public void setParentLayout(Object parent) {
    }

    @Override
    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    @Override
    public void onGroupInfoChanged(GroupInfo groupInfo) {
    }

    @Override
    public void onGroupInfoModified(Object object, int type) {
        // Both modes end the same way on success: the caller receives RESULT_OK, and the object
        // and type arguments are ignored.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
