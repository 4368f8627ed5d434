/*
 * Shows a dialog for editing up to three buttons, each with a name, a content value and a type
 * chosen by selecting one of two views in its row. init inflates the layout through view binding,
 * wires every click handler and puts all three rows on the same default type; setBtnList can then
 * prefill rows from an existing list. On submit, each row whose name is non-empty is checked by
 * verifyInput and turned into a ConfigBtnBean, and the collected list goes to the registered
 * listener before the dialog closes. A row's type is stored only as the selected state of its two
 * views, which setTypeN writes and handleSubmitClick reads back.
 */
package com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.settings.model.DialogHelper;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.apilibrary.bean.ServerUrlBean;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.bean.ConfigBtnBean;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.databinding.DialogConfigButtonLayoutBinding;

import java.util.ArrayList;
import java.util.List;

public class ConfigButtonDialog extends Dialog {

    private static final String TAG = "";
    /**
     * Kept from the constructor so init can fetch the LayoutInflater; every constructor assigns it
     * before calling init, and init would fail if that order were reversed.
     */
    private Context context;

    private ServerUrlBean currServerUrl;

    /**
     * Created in init and used by every other method to reach the views, so no method may run
     * before init; the constructors guarantee this.
     */
    private DialogConfigButtonLayoutBinding binding;

    /**
     * Stays null until set; while it is null, handleSubmitClick does nothing at all, not even
     * validate or dismiss.
     */
    private ConfigButtonDialogListener configButtonDialogListener;

    /**
     * Each of the six type handlers passes one fixed string to its row's setTypeN, so clicking one
     * view of a pair selects it and deselects its partner.
     */
    private void handleUser1Click(View v) {
        setType1(StringUnscrambler.unscramble("").intern());
    }

    private void handleLink1Click(View v) {
        setType1(StringUnscrambler.unscramble("").intern());
    }

    private void handleUser2Click(View v) {
        setType2(StringUnscrambler.unscramble("").intern());
    }

    private void handleLink2Click(View v) {
        setType2(StringUnscrambler.unscramble("").intern());
    }

    private void handleUser3Click(View v) {
        setType3(StringUnscrambler.unscramble("").intern());
    }

    private void handleLink3Click(View v) {
        setType3(StringUnscrambler.unscramble("").intern());
    }

    private void handleCancelClick(View v) {
        dismiss();
    }

    /**
     * Rows are handled in order 1, 2, 3, and a row with an empty name is skipped even if its
     * content is filled. The first row that fails verifyInput ends the submit: a toast is shown,
     * the listener is not called and the dialog stays open. Example: row 1 named "A" with a valid
     * value, row 2 unnamed, row 3 named "C" with empty content gives a toast for row 3 and
     * delivers nothing.
     */
    private void handleSubmitClick(View v) {

        if (configButtonDialogListener != null) {

            String text1 = DialogHelper.getInputText(binding.editName1);
            String value1 = DialogHelper.getInputText(binding.editContent1);
            // The type depends only on whether the user view is selected, so a row where neither
            // view is selected is read as the other type.
            String type1 = binding.tvTypeUser1.isSelected() ? StringUnscrambler.unscramble("").intern() : StringUnscrambler.unscramble("").intern();
            String text2 = DialogHelper.getInputText(binding.editName2);
            String value2 = DialogHelper.getInputText(binding.editContent2);
            String type2 = binding.tvTypeUser2.isSelected() ? StringUnscrambler.unscramble("").intern() : StringUnscrambler.unscramble("").intern();
            String text3 = DialogHelper.getInputText(binding.editName3);
            String value3 = DialogHelper.getInputText(binding.editContent3);
            String type3 = binding.tvTypeUser3.isSelected() ? StringUnscrambler.unscramble("").intern() : StringUnscrambler.unscramble("").intern();

            // If all three names are empty, the list stays empty and onDone still receives it.
            List<ConfigBtnBean> btnList = new ArrayList<>();

            if (!text1.isEmpty()) {
                if (!verifyInput(StringUnscrambler.unscramble("").intern(), type1, value1)) {
                    return;
                }
                ConfigBtnBean btnBean1 = new ConfigBtnBean();
                btnBean1.setText(text1);
                btnBean1.setValue(value1);
                btnBean1.setType(type1);
                btnList.add(btnBean1);
            }

            if (!text2.isEmpty()) {
                if (!verifyInput(StringUnscrambler.unscramble("").intern(), type2, value2)) {
                    return;
                }
                ConfigBtnBean btnBean2 = new ConfigBtnBean();
                btnBean2.setText(text2);
                btnBean2.setValue(value2);
                btnBean2.setType(type2);
                btnList.add(btnBean2);
            }

            if (!text3.isEmpty()) {
                if (!verifyInput(StringUnscrambler.unscramble("").intern(), type3, value3)) {
                    return;
                }
                ConfigBtnBean btnBean3 = new ConfigBtnBean();
                btnBean3.setText(text3);
                btnBean3.setValue(value3);
                btnBean3.setType(type3);
                btnList.add(btnBean3);
            }

            // The listener gets the list before the dialog is dismissed.
            configButtonDialogListener.onDone(btnList);
            dismiss();
        }

    }

    public ConfigButtonDialog(Context context) {
        super(context);
        this.context = context;
        this.init();
    }

    public ConfigButtonDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.init();
    }

    public ConfigButtonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        this.init();
    }

    public void init() {
        // The cast requires the looked-up system service to be a LayoutInflater.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringUnscrambler.unscramble("").intern());
        // Inflated with no parent, so the layout params come from the addContentView call below.
        binding = DialogConfigButtonLayoutBinding.inflate(inflater, null, false);
        View view = binding.getRoot();
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The window is stretched to full width with content height; the null check skips this
        // when no window is available.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        binding.tvTypeUser1.setOnClickListener(this::handleUser1Click);
        binding.tvTypeLink1.setOnClickListener(this::handleLink1Click);
        binding.tvTypeUser2.setOnClickListener(this::handleUser2Click);
        binding.tvTypeLink2.setOnClickListener(this::handleLink2Click);
        binding.tvTypeUser3.setOnClickListener(this::handleUser3Click);
        binding.tvTypeLink3.setOnClickListener(this::handleLink3Click);
        binding.btnCancel.setOnClickListener(this::handleCancelClick);
        binding.btnSubmit.setOnClickListener(this::handleSubmitClick);


        // All three rows start on the same default type, which setBtnList may later override row
        // by row.
        String typeUser = StringUnscrambler.unscramble("").intern();
        setType1(typeUser);
        setType2(typeUser);
        setType3(typeUser);
    }

    /**
     * Null or empty input returns false before matching. Otherwise the whole string must match
     * Patterns.WEB_URL because matches() is used rather than find(), so text such as "see
     * example.com" fails.
     */
    public boolean isNetworkUrl(String urlString) {
        if (urlString == null || urlString.isEmpty()) {
            return false;
        }
        return Patterns.WEB_URL.matcher(urlString).matches();
    }

    /**
     * Entries fill rows by index, and only the first three are used; extra entries are ignored.
     * With fewer entries, the remaining rows keep their current text and type. A null list, or an
     * entry with a null type, throws because setTypeN calls equals on the type.
     */
    public void setBtnList(List<ConfigBtnBean> btnList) {
        for (int i = 0; i < btnList.size(); i++) {
            if (i == 0) {
                binding.editName1.setText(btnList.get(i).getText());
                binding.editContent1.setText(btnList.get(i).getValue());
                setType1(btnList.get(i).getType());
            }
            if (i == 1) {
                binding.editName2.setText(btnList.get(i).getText());
                binding.editContent2.setText(btnList.get(i).getValue());
                setType2(btnList.get(i).getType());
            }
            if (i == 2) {
                binding.editName3.setText(btnList.get(i).getText());
                binding.editContent3.setText(btnList.get(i).getValue());
                setType3(btnList.get(i).getType());
            }
        }

    }

    public void setConfigButtonDialogListener(ConfigButtonDialogListener configButtonDialogListener) {
        this.configButtonDialogListener = configButtonDialogListener;
    }

    /**
     * The user view is selected when the type equals the first compared string, and the link view
     * when it equals the second. Any other string clears both views, which submit then reads as
     * the second type. A null type throws.
     */
    public void setType1(String type){
        boolean typeUser = type.equals(StringUnscrambler.unscramble("").intern());
        binding.tvTypeUser1.setSelected(typeUser);
        binding.tvTypeLink1.setSelected(type.equals(StringUnscrambler.unscramble("").intern()));
    }
    public void setType2(String type){
        boolean typeUser = type.equals(StringUnscrambler.unscramble("").intern());
        binding.tvTypeUser2.setSelected(typeUser);
        binding.tvTypeLink2.setSelected(type.equals(StringUnscrambler.unscramble("").intern()));
    }
    public void setType3(String type){
        boolean typeUser = type.equals(StringUnscrambler.unscramble("").intern());
        binding.tvTypeUser3.setSelected(typeUser);
        binding.tvTypeLink3.setSelected(type.equals(StringUnscrambler.unscramble("").intern()));
    }

    /**
     * When the type equals the compared string, the value must pass isNetworkUrl. For any other
     * type, only a non-empty value is required. The toast built from btnName is shown only on
     * failure, and the return value is true when the row is acceptable.
     */
    public boolean verifyInput(String btnName, String type, String value) {

        if (type.equals(StringUnscrambler.unscramble("").intern())) {
            boolean isUrl = isNetworkUrl(value);

            if (!isUrl) ToastUtil.toastShortMessage(btnName + StringUnscrambler.unscramble("").intern());

            return isUrl;
        } else  {
            boolean isEmpty = TextUtils.isEmpty(value);
            if (isEmpty) {
                ToastUtil.toastShortMessage(new StringBuilder(StringUnscrambler.unscramble("").intern()).append(btnName).append(StringUnscrambler.unscramble("").intern()).toString());
            }
            return !isEmpty;
        }


    }

    public interface ConfigButtonDialogListener {
        void onDone(List<ConfigBtnBean> btnList);
    }


}
