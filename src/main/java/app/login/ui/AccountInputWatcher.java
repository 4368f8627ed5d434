package app.login.ui;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.regex.Pattern;

import app.im.client.ui.login.newui.NewLoginActivity;

public final class AccountInputWatcher implements TextWatcher {
    public final ImageView icon;
    public final EditText editText;

    public AccountInputWatcher(EditText editText, ImageView icon) {
        this.icon = icon;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String input = s.toString().trim();

        if (input.isEmpty()) {
            icon.setImageResource(2131231430);
            editText.setFilters(new InputFilter[0]);
            return;
        }

        Pattern phone = NewLoginActivity.phonePattern;
        Pattern account = NewLoginActivity.accountPattern;
        if (phone.matcher(input).matches()) {
            icon.setImageResource(2131231429);
        } else if (account.matcher(input).matches()) {
            icon.setImageResource(2131231430);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
