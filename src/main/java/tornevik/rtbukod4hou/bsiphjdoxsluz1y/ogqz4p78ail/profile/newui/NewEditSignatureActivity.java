/*
 * Edit screen for a signature taken from the launching intent, built on the base profile template.
 * initView pre-fills the input; only when the extra is present does it move the cursor to the end
 * and show the starting length in the counter. Text changes go to ActivityTextWatcher with
 * selector 11, and the save button goes to ClickDispatcher with selector 25.
 */
package tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.profile.newui;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import app.click.ClickDispatcher;
import app.click.ActivityTextWatcher;

import android.widget.EditText;
import android.widget.TextView;

import apkmanager.stringen.v1.StringUnscrambler;

public class NewEditSignatureActivity extends NewBaseProfileActivity{

    public String signature;
    public EditText inputEdit;
    public TextView signatureCount;


    @Override
    public final void initView() {
        signature = getIntent().getStringExtra(StringUnscrambler._se_v1("").intern());
        inputEdit = findViewById(2131362340);
        signatureCount = findViewById(R.id.signature_count);

        inputEdit.setText(signature);
        // With no signature extra, the counter keeps the text set in the layout instead of being
        // overwritten.
        if (signature != null) {
            inputEdit.setSelection(inputEdit.length());
            signatureCount.setText(inputEdit.length() + StringUnscrambler._se_v1("").intern());
        }
        inputEdit.addTextChangedListener(new ActivityTextWatcher(this, 11));
        findViewById(R.id.save_button).setOnClickListener(new ClickDispatcher(this, 25));
    }

    @Override
    public final int getLayoutId() {
        // Numeric layout resource that the base onCreate inflates before calling initView.
        return 2131558465;
    }

    @Override
    public final String getTitleText() {
        return StringUnscrambler._se_v1("").intern();
    }
}
