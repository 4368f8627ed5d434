/*
 * Builds a labelled form field that shows either a free-text EditText or a tappable select row,
 * chosen by the isSelect attribute. The constructor is the only place that sets which of the two
 * is visible. Title, hint, description and required-marker text come from XML attributes, and an
 * empty hint falls back to a prefix joined with the title. setTitle re-runs setHint so that
 * fallback follows the new title. validate uses the active view's current hint as its toast
 * message, so the hint doubles as the error text.
 */
package com.pelrira.wallet.widget;

import app.click.ClickHandler;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import apkmanager.stringen.v1.StringUnscrambler;

import com.pelrira.wallet.R;

import java.util.ArrayList;
import java.util.List;

import app.settings.model.DialogHelper;

/**
 * 表单输入框
 */
public class FormInputView extends LinearLayout {
    public final View rootView;

    /**
     * 标题
     */
    public final TextView titleView;
    /**
     * The constructor overwrites this with the title attribute, and TypedArray.getString returns
     * null when that attribute is absent, so the empty default does not survive construction.
     */
    public String title = "";

    /**
     * 必填项
     */
    public final TextView requiredView;
    /**
     * A null or empty value makes the constructor show its built-in default marker text instead.
     */
    public final String requiredText;

    /**
     * 描述
     */
    public final TextView describeView;
    public String describeText = "";

    /**
     * 输入框
     */
    public final EditText inputView;
    public String hint = ""; //hint

    /**
     * 选择框
     */
    public final LinearLayout selectLayout;
    public final TextView selectContentView;
    /**
     * setSelectDataList stores the caller's list itself rather than a copy, so later changes to
     * that list are visible here.
     */
    public List<String> selectDataList = new ArrayList<>();
    /**
     * The value -1 means nothing is chosen, and validate treats it as empty. setSelectedIndex
     * stores only the index and does not change the text that getInput reads.
     */
    public int selectedIndex = -1;

    /**
     * 是否显示必填项
     */
    public boolean showRequired = false;

    /**
     * 是不是 select 选择框
     */
    public boolean isSelect = false;

    public FormInputView(@NonNull Context context) {
        this(context, null);
    }

    public FormInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //必填项默认文字
        String defaultRequired = StringUnscrambler._se_v1("").intern();

        // With this view passed as the root, inflate attaches the layout to this view and returns
        // this view, so rootView is the FormInputView itself.
        rootView = View.inflate(context, R.layout.view_form_input, this);

        titleView = rootView.findViewById(R.id.tvTitle);
        requiredView = rootView.findViewById(R.id.tvRequired);
        describeView = rootView.findViewById(R.id.tvDescribe);
        inputView = rootView.findViewById(R.id.edInput);

        selectLayout = rootView.findViewById(R.id.llSelect);
        selectContentView = rootView.findViewById(R.id.tvSelectContent);
        //选择框点击
        selectLayout.setOnClickListener(new ClickHandler(this, 5));

        //styleable 属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FormInputView);
        // Each of these getString reads yields null for an attribute that is not set in XML.
        title = typedArray.getString(R.styleable.FormInputView_title);
        hint = typedArray.getString(R.styleable.FormInputView_hint);
        describeText = typedArray.getString(R.styleable.FormInputView_describe);
        String s = typedArray.getString(R.styleable.FormInputView_required);
        requiredText = s;
        showRequired = typedArray.getBoolean(R.styleable.FormInputView_showRequired, false);
        isSelect = typedArray.getBoolean(R.styleable.FormInputView_isSelect, false);

        // All attribute reads must come before recycle, because the TypedArray must not be used
        // after it is recycled.
        typedArray.recycle();

        titleView.setText(title);
        describeView.setText(describeText);
        // The description row is hidden when the describe attribute is absent or empty.
        describeView.setVisibility(TextUtils.isEmpty(describeText) ? GONE : VISIBLE);

        //必填项
        requiredView.setText(TextUtils.isEmpty(requiredText) ? defaultRequired : requiredText);
        requiredView.setVisibility(showRequired ? VISIBLE : GONE);

        //输入框 & 选择框
        inputView.setHint(TextUtils.isEmpty(hint) ? (StringUnscrambler._se_v1("").intern() + title) : hint);
        selectContentView.setHint(TextUtils.isEmpty(hint) ? (StringUnscrambler._se_v1("").intern() + title) : hint);

        // Exactly one of the two input views is visible, and this is the only place that sets it.
        if (isSelect) {
            selectLayout.setVisibility(VISIBLE);
            inputView.setVisibility(GONE);
        } else {
            selectLayout.setVisibility(GONE);
            inputView.setVisibility(VISIBLE);
        }
    }

    /**
     * 校验
     */
    public final boolean validate() {
        boolean empty;
        if (isSelect) {
            // Any index other than -1 counts as filled, including one outside selectDataList.
            empty = selectedIndex == -1;
        } else {
            // Because of the trim, input made only of spaces counts as empty.
            empty = TextUtils.isEmpty(inputView.getText().toString().trim());
        }
        String hint = isSelect ? selectContentView.getHint().toString() : inputView.getHint().toString();
        // A field without the required marker always passes, even when it is empty.
        if (showRequired && empty) {
            Toast.makeText(getContext(), hint, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * 获取输入
     *
     * @return String
     */
    public String getInput() {
        if (isSelect) {
            // This returns the text shown in the select row, not the entry of selectDataList at
            // selectedIndex.
            return selectContentView.getText().toString();
        } else {
            return DialogHelper.getInputText(inputView);
        }
    }

    /**
     * 设置提示
     */
    public void setHint(String hint) {
        // The raw value is kept, even when it is empty, so that setTitle can later rebuild the
        // fallback hint from it.
        this.hint = hint;
        inputView.setHint(TextUtils.isEmpty(hint) ? (StringUnscrambler._se_v1("").intern() + title) : hint);
        selectContentView.setHint(TextUtils.isEmpty(hint) ? (StringUnscrambler._se_v1("").intern() + title) : hint);
    }

    /**
     * 设置选择数据
     */
    public void setSelectDataList(final List<String> dataList) {
        this.selectDataList = dataList;
    }

    /**
     * 设置选择的序号
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
        // Re-applying the stored hint refreshes the prefix-plus-title fallback. A hint that is not
        // empty stays as it is.
        setHint(hint);
    }
}
