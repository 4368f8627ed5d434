/*
 * Form for adding or editing a server ID entry. When the launching intent carries a ServerIdBean,
 * its ID and name prefill the two inputs, the title uses the other variant and the delete button
 * is shown. Otherwise the inputs start empty. Each button hands off to ServerIdAddClickListener
 * with its own code. A scan result returned under the IntentIntegrator request code is written
 * into the ID field.
 */
package com.chat.client.app.login.serverid;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringUnscrambler;

import app.serverid.listener.ServerIdAddClickListener;

import com.chen.apilibrary.bean.ServerIdBean;
import com.google.zxing.integration.android.IntentIntegrator;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.widget.ClearableEditTextWithIcon;

public class ServerIdAddActivity extends BaseLightActivity {

    public static final int defaultMode = 0;
    public TitleBarLayout titleBar;
    public ClearableEditTextWithIcon idInput;
    public ClearableEditTextWithIcon nameInput;
    public TextView cancelButton;
    public TextView confirmButton;
    /**
     * Null when the intent carries no bean. This value decides the title, the prefilled text and
     * the delete button's visibility.
     */
    public ServerIdBean serverInfo;
    public TextView deleteButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.server_id_add_activity);
        titleBar = findViewById(2131362216);
        cancelButton = findViewById(R.id.save_button);
        deleteButton = findViewById(R.id.delete_button);
        confirmButton = findViewById(R.id.qr_button);
        idInput = findViewById(R.id.server_id_input);
        nameInput = findViewById(R.id.server_name_input);

        Intent intent = getIntent();
        String key = StringUnscrambler._se_v1("").intern();
        serverInfo = (ServerIdBean) intent.getSerializableExtra(key);
        String title = serverInfo != null ? StringUnscrambler._se_v1("").intern()
                : StringUnscrambler._se_v1("").intern();
        titleBar.setTitle(title, ITitleBarLayout.Position.MIDDLE);

        titleBar.getLeftGroup().setOnClickListener(new ServerIdAddClickListener(this, 0));

        // The delete button is made visible only in this branch.
        if (serverInfo != null) {
            idInput.setText(serverInfo.serverId);
            nameInput.setText(serverInfo.serverName);
            deleteButton.setVisibility(View.VISIBLE);
        }

        // Codes 1, 2 and 3 go to the views with ids qr_button, save_button and delete_button,
        // through the fields those views were bound to above.
        confirmButton.setOnClickListener(new ServerIdAddClickListener(this, 1));

        cancelButton.setOnClickListener(new ServerIdAddClickListener(this, 2));
        deleteButton.setOnClickListener(new ServerIdAddClickListener(this, 3));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the IntentIntegrator request code is handled. Any other
        // request, or a non-OK result, leaves the ID field unchanged. The scanned text is read as
        // a serializable extra and cast to String.
        if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode == RESULT_OK) {
            String key = StringUnscrambler._se_v1("").intern();
            String content = (String) data.getSerializableExtra(key);
            idInput.setText(content);
        }
    }
}
