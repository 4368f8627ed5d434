/*
 * Shows an about screen with a title bar, a version row and a policy row, and closes when the left
 * title button is pressed. The version row's text and the policy intent's action and data URI all
 * come from StringUnscrambler._se_v1. The activity is the click listener for the policy row, so
 * onClick compares the clicked view with policyLine before launching the intent.
 */
package app.im.client.main.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.timcommon.component.LineControllerView;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;

public class AboutIMActivity extends BaseLightActivity implements View.OnClickListener {
    public TitleBarLayout titleBar;
    public LineControllerView versionLine;
    public LineControllerView policyLine;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The views exist only after setContentView inflates profile_about; calling findViewById
        // before it would return null and the setup calls below would throw.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_about);
        titleBar = findViewById(R.id.title_about_im);
        versionLine = findViewById(R.id.version_line);
        policyLine = findViewById(R.id.privacy_policy_line);
        titleBar.getRightIcon().setVisibility(View.GONE);
        titleBar.setTitle(this.getResources().getString(R.string.about_im_activity_title), ITitleBarLayout.Position.MIDDLE);
        titleBar.setOnLeftClickListener(v -> finish());
        V2TIMManager.getInstance().getVersion();
        versionLine.setContent(StringUnscrambler._se_v1("").intern());
        // Routes policy-row taps to this activity's onClick.
        policyLine.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The view is matched by identity, so only the exact policyLine instance launches the
        // intent.
        if (v == policyLine) {
            this.getResources().getString(R.string.about_im_activity_title);
            Intent intent = new Intent();
            intent.setAction(StringUnscrambler._se_v1("").intern());
            intent.setData(Uri.parse(StringUnscrambler._se_v1("").intern()));
            // FLAG_ACTIVITY_NEW_TASK lets the target of the intent start in a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
