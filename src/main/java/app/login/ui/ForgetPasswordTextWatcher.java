/*
 * Reacts to edits on a password-reset screen, with the constructor's type choosing the watched
 * field: 0 for the account field, 1 for the new password, and any other value for a further field.
 * It writes straight into the activity's public fields: the eye icon, the account input filters
 * and accountType (1 or 2). For the password it scores strength, paints the strength bar and
 * label, then asks the activity to recheck that the passwords match. Other types only do that
 * recheck.
 */
package app.login.ui;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.qcloud.tuikit.tuigroup.R;

import java.util.regex.Pattern;

import app.im.client.ui.login.newui.NewForgetPasswordActivity;

public final class ForgetPasswordTextWatcher implements TextWatcher {
    public final int type;
    public final NewForgetPasswordActivity activity;

    public ForgetPasswordTextWatcher(NewForgetPasswordActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (type) {
            case 0: {
                String input = s.toString().trim();

                if (input.isEmpty()) {
                    activity.eyeIcon.setImageResource(R.drawable.ic_eye_closed);
                    activity.accountInput.setFilters(new InputFilter[0]);
                    activity.accountType = 1;
                    return;
                }

                Pattern phone = NewForgetPasswordActivity.VALIDATION_PATTERN;
                Pattern account = NewForgetPasswordActivity.FORMAT_PATTERN;
                // The format pattern is tested before the validation pattern. A format match gives
                // type 2 and removes the length cap. A validation match gives type 1 with an
                // 11-character cap. Text matching neither pattern keeps the previous accountType
                // and filters.
                if (account.matcher(input).matches()) {
                    activity.eyeIcon.setImageResource(R.drawable.ic_eye_open);
                    activity.accountType = 2;
                    activity.accountInput.setFilters(new InputFilter[0]);
                } else if (phone.matcher(input).matches()) {
                    activity.eyeIcon.setImageResource(R.drawable.ic_eye_closed);
                    activity.accountType = 1;
                    activity.accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                }
                return;
            }
            case 1: {
                String password = s.toString();
                // Password strength score, shown as coloured bar segments and a label
                int strength;
                // Scoring works like this: a length of 8 or more gives 1, the first bonus needs
                // both of its patterns to find a match, and each later check adds one, so scores
                // run from 0 to 4. A 10-character password that passes only the third check scores
                // 2. The patterns are compiled again on every keystroke.
                if (password.length() >= 8) {
                    strength = 1;
                } else {
                    strength = 0;
                }
                if (Pattern.compile(StringUnscrambler._se_v1("").intern()).matcher(password).find()
                        && Pattern.compile(StringUnscrambler._se_v1("").intern()).matcher(password)
                        .find()) {
                    strength++;
                }
                if (Pattern.compile(StringUnscrambler._se_v1("").intern()).matcher(password).find()) {
                    strength++;
                }
                if (Pattern.compile(StringUnscrambler._se_v1("")
                        .intern()).matcher(password).find()) {
                    strength++;
                }
                View strengthBar = activity.strengthBar;
                // The bar is repainted only when it is a LinearLayout. For any other view,
                // painting is skipped but the label below still updates.
                if (strengthBar instanceof LinearLayout) {
                    ViewGroup group = (LinearLayout) strengthBar;
                    int childCount = group.getChildCount();
                    // The colour defaults to the empty-segment colour for a score of 0. It becomes
                    // the error colour for 1, the warning colour for 2, and the strong colour for
                    // 3 or 4.
                    int color = ContextCompat.getColor(activity, R.color.auth_bg_3);
                    if (strength == 1) {
                        color = ContextCompat.getColor(activity, R.color.auth_err);
                    } else if (strength == 2) {
                        color = ContextCompat.getColor(activity, com.tencent.qcloud.tuikit.tuicontact.R.color.auth_warn);
                    } else if (strength >= 3) {
                        color = ContextCompat.getColor(activity, R.color.password_strength_strong);
                    }
                    // Segments sit at even indices, separated by spacer views
                    for (int index = 0; index < childCount; index += 2) {
                        View segment = group.getChildAt(index);
                        // Segment k is child 2k and is lit when k is below the score. A score of 2
                        // lights children 0 and 2 and resets every later segment to the empty
                        // colour.
                        if (index / 2 < strength) {
                            segment.setBackgroundColor(color);
                        } else {
                            segment.setBackgroundColor(ContextCompat.getColor(activity, R.color.auth_bg_3));
                        }
                    }
                }
                // Labels are indexed by the score minus one, clamped at 0. Scores 0 and 1
                // therefore share labels[0], and a score of 4 uses labels[3].
                String[] labels = new String[4];
                String thirdLabel = StringUnscrambler._se_v1("").intern();
                String fourthLabel = StringUnscrambler._se_v1("").intern();
                labels[0] = StringUnscrambler._se_v1("").intern();
                labels[1] = StringUnscrambler._se_v1("").intern();
                labels[2] = thirdLabel;
                labels[3] = fourthLabel;
                // An empty password clears the label instead of showing labels[0], even though the
                // bar has already been painted for a score of 0.
                if (password.isEmpty()) {
                    activity.titleText.setText("");
                    activity.titleText.setTextColor(ContextCompat.getColor(activity, R.color.auth_txt_3));
                } else {
                    activity.titleText.setText(labels[Math.max(0, strength - 1)]);
                    // The label colour uses the same thresholds as the bar, except that a score of
                    // 2 takes a text colour instead of the warning colour.
                    activity.titleText.setTextColor(strength >= 3 ? ContextCompat.getColor(activity, R.color.password_strength_strong)
                            : strength == 2 ? ContextCompat.getColor(activity, R.color.auth_txt_2)
                            : ContextCompat.getColor(activity, R.color.auth_err));
                }
                // The match recheck runs on every password edit, including one that empties the
                // field.
                NewForgetPasswordActivity.checkPasswordsMatch(activity);
                return;
            }
            // Any type other than 0 or 1 only rechecks the match and does no scoring.
            default:
                NewForgetPasswordActivity.checkPasswordsMatch(activity);
                return;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
