/*
 * Adds or edits a server ID entry. onCreate reads an optional ServerIdBean from the launching
 * intent. When the bean is present, the screen switches to edit mode: a different title and submit
 * text, both inputs prefilled, and the delete button shown. When it is absent, the fields start
 * empty. QR scan, save and delete are handled by ServerIdAddClickListener with indices 0, 1 and 2.
 * A scan result comes back through onActivityResult into the server ID field.
 */
package app.im.client.ui.login.newui;

import app.click.ClickDispatcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.apilibrary.bean.ServerIdBean;
import com.google.zxing.integration.android.IntentIntegrator;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuichat.R;

import app.login.ui.ServerIdAddClickListener;

/**
 *
 * 添加服务器ID页面
 */
public class ServerIdAddActivityNew extends BaseLightActivity {
    public static final int DEFAULT_FLAG = 0;

    public TextView submitText;
    public View saveButton, deleteButton;

    public EditText serverIdInput,serverNameInput;

    /**
     * Null means a new entry is being added; non-null means an existing entry is being edited.
     */
    public ServerIdBean serverBean;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.server_id_add_activity_new);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarView(findViewById(R.id.status_bar_view));
        immersionBar.navigationBarColor(com.tencent.qcloud.tuikit.tuigroup.R.color.auth_bg_0);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.init();
        TitleBarLayout title = findViewById(2131363435);
        saveButton = findViewById(R.id.save_button);
        deleteButton = findViewById(R.id.delete_button);
        TextView qrButton = findViewById(R.id.qr_button);
        serverIdInput = findViewById(R.id.server_id_input);
        serverNameInput = findViewById(R.id.server_name_input);
        submitText = findViewById(R.id.submit_text);

        // getSerializableExtra returns null when the extra is missing, which selects add mode and
        // the second title text.
        serverBean = (ServerIdBean) getIntent().getSerializableExtra(StringUnscrambler._se_v1("").intern());
        title.setTitle(serverBean!=null? StringUnscrambler._se_v1("").intern():StringUnscrambler._se_v1("").intern(), ITitleBarLayout.Position.MIDDLE);
        title.setOnLeftClickListener(new ClickDispatcher(this, 20));

        if (serverBean!=null){
            submitText.setText(StringUnscrambler._se_v1("").intern());
            serverIdInput.setText(serverBean.serverId);
            serverNameInput.setText(serverBean.serverName);
            // Delete is shown only in edit mode, since a new entry has nothing to remove.
            deleteButton.setVisibility(View.VISIBLE);
        }

        qrButton.setOnClickListener(new ServerIdAddClickListener(this, 0));
        saveButton.setOnClickListener(new ServerIdAddClickListener(this, 1));
        deleteButton.setOnClickListener(new ServerIdAddClickListener(this, 2));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result carrying the ZXing IntentIntegrator request code is used; a
        // cancelled scan leaves the typed text alone. The scanned text replaces the current ID as
        // is.
        if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String d=(String)data.getSerializableExtra(StringUnscrambler._se_v1("").intern());
            serverIdInput.setText(d);
        }
    }
}
