/*
 * Builds the classic security settings page: a title bar and three navigable rows (phone, email,
 * unfreeze friend adding), each given its own SecuritySettingClickListener.
 */
package app.im.client.main.profile;

import android.os.Bundle;

import com.tencent.qcloud.tuikit.timcommon.component.LineControllerView;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;

import app.callback2.SecuritySettingClickListener;

/** Account security (classic): change phone, change email, unfreeze friend adding. */
public class SecuritySettingActivity extends BaseLightActivity {
    public TitleBarLayout titleBar;
    public LineControllerView phoneItem;
    public LineControllerView emailItem;
    public LineControllerView unfreezeItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_security_setting);
        titleBar = findViewById(R.id.security_title_bar);
        titleBar.setTitle(getString(R.string.profile_row_security), ITitleBarLayout.Position.MIDDLE);
        // Every tap target gets its own SecuritySettingClickListener with this activity and a
        // distinct kind: 0 for the back button here, and 1 to 3 for the phone, email and unfreeze
        // rows below.
        titleBar.setOnLeftClickListener(new SecuritySettingClickListener(this, 0));
        phoneItem = row(R.id.security_phone, R.string.profile_row_phone, 1);
        emailItem = row(R.id.security_email, R.string.profile_row_email, 2);
        unfreezeItem = row(R.id.security_unfreeze, R.string.profile_row_unfreeze, 3);
    }

    /**
     * Finds the row by id, sets its label, shows the navigation arrow and attaches a listener
     * carrying the kind passed in.
     */
    private LineControllerView row(int id, int nameRes, int kind) {
        LineControllerView view = findViewById(id);
        view.setName(getString(nameRes));
        view.setCanNav(true);
        view.setOnClickListener(new SecuritySettingClickListener(this, kind));
        return view;
    }
}
