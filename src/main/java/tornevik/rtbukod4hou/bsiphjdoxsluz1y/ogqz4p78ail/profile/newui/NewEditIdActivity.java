/*
 * Edit screen for an ID value passed in through the launching intent. initView fills the input
 * with that value, moves the cursor to the end, shows the current length followed by a fixed
 * suffix, and shows the value after a fixed prefix in a label. Text changes go to
 * ActivityTextWatcher with selector 9, and saving goes to ClickDispatcher with selector 23. The
 * base class supplies the layout, the title and the call order.
 */
package tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import app.click.ClickDispatcher;
import app.click.ActivityTextWatcher;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import apkmanager.stringen.v1.StringUnscrambler;

public class NewEditIdActivity extends NewBaseProfileActivity {
    public EditText inputEdit;
    public TextView countText;
    public String idValue;
    public TextView idLabel;

    @Override
    public final void initView() {
        final Intent intent = getIntent();
        idValue = intent.getStringExtra(StringUnscrambler._se_v1("").intern());
        inputEdit = findViewById(R.id.input_edit);
        countText = findViewById(R.id.count_text);
        idLabel = findViewById(R.id.id_label);
        inputEdit.setText(idValue);
        inputEdit.setSelection(inputEdit.length());
        // The counter shows the length of the pre-filled text; a 6-character ID gives "6" followed
        // by the suffix.
        countText.setText(inputEdit.length() + StringUnscrambler._se_v1("").intern());
        idLabel.setText(new StringBuilder(StringUnscrambler._se_v1("").intern()).append(idValue).toString());
        inputEdit.addTextChangedListener(new ActivityTextWatcher(this, 9));
        findViewById(R.id.save_button).setOnClickListener(new ClickDispatcher(this, 23));
    }

    @Override
    public final int getLayoutId() {
        // Numeric layout resource that the base onCreate inflates before calling initView.
        return 2131558463;
    }

    @Override
    public final String getTitleText() {
        return StringUnscrambler._se_v1("").intern();
    }
}
