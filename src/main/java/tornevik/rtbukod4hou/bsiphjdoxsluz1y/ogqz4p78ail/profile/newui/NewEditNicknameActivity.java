/*
 * Edit screen for a nickname taken from the launching intent, built on the base profile template.
 * initView looks up the input and counter by numeric ids, pre-fills the input, puts the cursor at
 * the end and shows the starting length followed by a suffix. Text changes go to
 * ActivityTextWatcher with selector 10, and the save button goes to ClickDispatcher with selector
 * 24.
 */
package tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import app.click.ClickDispatcher;
import app.click.ActivityTextWatcher;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import apkmanager.stringen.v1.StringUnscrambler;

public class NewEditNicknameActivity extends NewBaseProfileActivity {

    public EditText inputEdit;
    public TextView countText;
    public String nickname;

    @Override
    public final void initView() {
        Intent intent = getIntent();
        nickname = intent.getStringExtra(StringUnscrambler._se_v1("").intern());

        inputEdit = findViewById(2131362336);
        countText = findViewById(2131363624);

        inputEdit.setText(nickname);
        // Placing the cursor after the last character lets the user keep typing at the end; length
        // is 0 when the extra is absent.
        inputEdit.setSelection(inputEdit.length());
        // A nickname of 4 characters gives a counter of "4" followed by the suffix string.
        countText.setText(inputEdit.length() + StringUnscrambler._se_v1("").intern());
        inputEdit.addTextChangedListener(new ActivityTextWatcher(this, 10));
        findViewById(R.id.save_button).setOnClickListener(new ClickDispatcher(this, 24));
    }

    @Override
    public final int getLayoutId() {
        return 2131558464;
    }

    @Override
    public final String getTitleText() {
        return StringUnscrambler._se_v1("").intern();
    }
}
