/*
 * Shows a two-tab screen for choosing a server URL. The left tab hides the URL container and shows
 * a status line. The right tab shows the container. Either choice is saved through Hawk. onCreate
 * binds the views and builds the adapter with an empty list and no selection. It then fills the
 * list through loadServerUrls, wires click listeners that each carry their own integer code, and
 * applies the tab state read from CryptoServerUtils.isEnabled(). The list is rebuilt on every
 * resume. A static countdown dims the confirm row while a CodeCountDownTimer runs.
 */
package app.im.client.ui.login.newui;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringUnscrambler;

import app.login3.CodeCountDownTimer;
import app.login.DispatchRunnable;
import app.login.ui.ServerUrlBeanSetter;
import app.login.ui.ServerUrlChangeForwarder;
import app.login.ui.ServerUrlListClickListener;
import app.diagnostics.CryptoServerUtils;

import com.orhanobut.hawk.Hawk;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseMinimalistLightActivity;

import server.select.ServerSelector;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ServerUrlListActivityNew extends BaseMinimalistLightActivity {
    public TitleBarLayout titleBar;
    public TextView tabLeft, tabRight;
    public TextView statusText;
    public TextView addButton;
    public LinearLayout urlContainer;
    public TextView confirmText, hintText;
    public ImageView iconView;
    public RecyclerView recyclerView;
    public ServerUrlAdapterNew adapter;
    /**
     * Read from a boolean intent extra in onCreate; false when the extra is absent.
     */
    public boolean fromExtra = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new WeakReference<>(this);
        setContentView(R.layout.server_url_list_activity_new);
        Intent intent = getIntent();
        String key = StringUnscrambler._se_v1("").intern();
        fromExtra = intent.getBooleanExtra(key, false);
        titleBar = findViewById(2131363435);
        urlContainer = findViewById(R.id.layout);
        hintText = findViewById(R.id.hint_text);
        confirmText = findViewById(R.id.title);
        iconView = findViewById(R.id.icon);
        addButton = findViewById(R.id.add_button);
        tabLeft = findViewById(R.id.tab_left);
        tabRight = findViewById(R.id.tab_right);
        statusText = findViewById(R.id.status_text);
        recyclerView = findViewById(R.id.recycler_view);

        // Each ServerUrlListClickListener gets this activity plus an integer code: 0 for the title
        // bar's left button here, and 1 to 4 for the controls below.
        titleBar.setOnLeftClickListener(new ServerUrlListClickListener(this, 0));

        // The adapter starts with an empty list and selectedPosition -1, so no row is selected.
        // Its activity reference is set before loadServerUrls posts data to it.
        adapter = new ServerUrlAdapterNew();
        adapter.urls = new ArrayList<>();
        adapter.selectedPosition = -1;
        adapter.activity = this;
        loadServerUrls();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.currentUrlHolder = new ServerUrlChangeForwarder(this);

        addButton.setOnClickListener(new ServerUrlListClickListener(this, 1));

        urlContainer.setOnClickListener(new ServerUrlListClickListener(this, 2));

        tabLeft.setOnClickListener(new ServerUrlListClickListener(this, 3));

        tabRight.setOnClickListener(new ServerUrlListClickListener(this, 4));

        // updateTabs applies the initial tab state and also writes that same value back to Hawk.
        updateTabs(CryptoServerUtils.isEnabled());

        // countdownSeconds is static and shared by every instance, so a nonzero value set
        // elsewhere makes a newly created screen start a shown countdown of that length.
        if (countdownSeconds > 0) {
            startCountdown(true);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rebuilds the list each time the screen returns to the foreground, so it reflects the
        // stored lists at that moment.
        loadServerUrls();
    }

    /**
     * Does nothing until the adapter exists. Each default entry is tagged with
     * ServerUrlBeanSetter(0) and each custom entry with ServerUrlBeanSetter(1), and the two lists
     * are joined with defaults first. For example, 3 defaults and 2 custom entries give 5 items,
     * with the custom ones at positions 3 and 4.
     */
    public final void loadServerUrls() {
        if (adapter != null) {
            List defaultList = CryptoServerUtils.getServerUrlList();
            defaultList.forEach(new ServerUrlBeanSetter(0));

            List customList = CryptoServerUtils.getCustomServerUrlList();
            customList.forEach(new ServerUrlBeanSetter(1));

            ArrayList allUrls = new ArrayList<>();
            allUrls.addAll(defaultList);
            allUrls.addAll(customList);
            // The combined list reaches the adapter through runOnUiThread, so the update happens
            // on the main thread.
            runOnUiThread(new DispatchRunnable(this, allUrls, 20));
        }
    }

    /**
     * Saves isEnabled to Hawk, then styles the tabs. True selects the right tab with white text on
     * the selected background, shows the URL container and hides the status text. False does the
     * same for the left tab. The URL container's enabled state and the confirm row follow the
     * flag.
     */
    public final void updateTabs(boolean isEnabled) {
        String key = StringUnscrambler._se_v1("").intern();
        Hawk.put(key, isEnabled);
        tabLeft.setSelected(!isEnabled);
        tabRight.setSelected(isEnabled);

        if (isEnabled) {
            tabRight.setBackgroundResource(R.drawable.server_url_tab_selected_bg);
            tabRight.setTextColor(Color.WHITE);
            tabLeft.setBackground(null);
            tabLeft.setTextColor(ContextCompat.getColor(this, R.color.server_url_tab_unselected));
            urlContainer.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.GONE);

        } else {
            tabLeft.setBackgroundResource(R.drawable.server_url_tab_selected_bg);
            tabLeft.setTextColor(Color.WHITE);
            tabRight.setBackground(null);
            tabRight.setTextColor(ContextCompat.getColor(this, R.color.server_url_tab_unselected));
            urlContainer.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
        }

        urlContainer.setEnabled(isEnabled);
        setConfirmEnabled(isEnabled);
    }

    /**
     * Length in seconds of a shown countdown. Static, so the value outlives any single activity
     * instance.
     */
    public static int countdownSeconds = 0;
    public boolean countingDown = false;

    /**
     * With show false, a call made while a countdown is already flagged is ignored. Otherwise it
     * calls ServerSelector.probeUrl(0, null) and runs a fixed 30000 ms timer. With show true it
     * never probes and runs for countdownSeconds, so 12 gives 12000 ms. In both cases the confirm
     * row is dimmed before the timer starts.
     */
    public final void startCountdown(boolean show) {
        if (countingDown && !show) {
            return;
        }
        countingDown = true;
        if (!show) {
           ServerSelector.probeUrl(0, null);
        }

        setConfirmEnabled(false);
        // The cast to long before multiplying by 1000 keeps large second counts from overflowing
        // int arithmetic.
        long durationMs = show ? (long) countdownSeconds * 1000L : 30000L;
        CodeCountDownTimer timer = new CodeCountDownTimer(this, durationMs, 3);
        timer.start();
    }


    /**
     * When enabled, the confirm title uses the enabled colour and the icon is fully opaque. When
     * disabled, the title switches to the disabled colour and the icon alpha drops to 0.5.
     */
    public final void setConfirmEnabled(boolean enabled) {
        if (enabled) {
            confirmText.setTextColor(ContextCompat.getColor(this, R.color.server_url_confirm_enabled));
            iconView.setAlpha(1f);
        } else {
            confirmText.setTextColor(ContextCompat.getColor(this, R.color.server_url_confirm_disabled));
            iconView.setAlpha(0.5f);
        }
    }
}
