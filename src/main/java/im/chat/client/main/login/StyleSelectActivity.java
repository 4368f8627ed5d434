/*
 * Shows a two-row list built from the username and password strings. It marks the row whose index
 * equals CryptoServerUtils.errorCount and hands row taps to a ResultCallback bound to this
 * activity. Static fields expose the live instance and a CallbackHandler to other code, and the
 * handler is dropped when the screen stops.
 */
package im.chat.client.main.login;

import app.click.ClickHandler;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.qcloud.tuikit.timcommon.component.CustomLinearLayoutManager;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;

import app.diagnostics.CryptoServerUtils;

import im.chat.client.main.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.login3.CallbackHandler;

import app.callback3.ResultCallback;

public class StyleSelectActivity extends BaseLightActivity {
    public TitleBarLayout titleBar;
    public RecyclerView recyclerView;
    public StyleSelectAdapter adapter;

    /**
     * Being a weak reference, holding it statically does not stop a finished activity from being
     * collected. It is replaced on each onCreate.
     */
    public static WeakReference<StyleSelectActivity> activityRef;
    public static CallbackHandler currentCallback;
    public SharedPreferences preferences;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityRef = new WeakReference<>(this);
        // Private mode makes the preferences file readable only by this app.
        preferences = getApplicationContext().getSharedPreferences(StringUnscrambler.unscramble("").intern(), Context.MODE_PRIVATE);
        setContentView(R.layout.login_activity_theme);
        titleBar = findViewById(R.id.title_bar);
        recyclerView = findViewById(R.id.theme_recycler);
        titleBar.setTitle(getResources().getString(R.string.setting_theme), ITitleBarLayout.Position.MIDDLE);
        titleBar.getLeftGroup().setOnClickListener(new ClickHandler(this, 14));
        adapter = new StyleSelectAdapter();
        String usernameTitle = getString(R.string.username);
        String passwordTitle = getString(R.string.password);
        ArrayList<String> styles = new ArrayList<>();
        styles.add(usernameTitle);
        styles.add(passwordTitle);
        adapter.items = styles;
        // The selection is a row index: a value of 1 checks the password row, and any value
        // outside 0 to 1 checks no row.
        adapter.selectedStyle = CryptoServerUtils.errorCount;
        recyclerView.setAdapter(adapter);
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable decorationDrawable = getResources().getDrawable(com.tencent.qcloud.tuicore.R.drawable.core_list_divider);
        dividerItemDecoration.setDrawable(decorationDrawable);
        recyclerView.addItemDecoration(dividerItemDecoration);
        adapter.listener = new ResultCallback(this, 20);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Clearing the static handler on stop means a handler set while the screen was visible is
        // gone once the screen leaves the foreground.
        currentCallback = null;
    }

}
