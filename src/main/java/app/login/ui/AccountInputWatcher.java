/*
 * Watches an account field and, on each text change, updates an icon and the field's length limit
 * according to which of two login-activity patterns the trimmed text matches. Empty text resets
 * the field to the closed icon with no filters. A phone-pattern match shows the open icon. An
 * account-pattern match shows the closed icon and caps input at 11 characters.
 */
package app.login.ui;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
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
            icon.setImageResource(R.drawable.ic_eye_closed);
            editText.setFilters(new InputFilter[0]);
            return;
        }

        Pattern phone = NewLoginActivity.phonePattern;
        Pattern account = NewLoginActivity.accountPattern;
        // The phone pattern is tested first, so text that matches both patterns takes this branch.
        // This branch keeps any earlier length filter, and text that matches neither pattern
        // changes nothing.
        if (phone.matcher(input).matches()) {
            icon.setImageResource(R.drawable.ic_eye_open);
        } else if (account.matcher(input).matches()) {
            icon.setImageResource(R.drawable.ic_eye_closed);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
