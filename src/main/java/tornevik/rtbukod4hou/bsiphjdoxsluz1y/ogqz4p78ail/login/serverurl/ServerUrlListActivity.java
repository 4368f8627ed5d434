/*
 * Shows official and custom server URLs in one RecyclerView and lets the user switch between
 * official and custom mode. refreshServerList gathers both lists from CryptoServerUtils and tags
 * each entry through ServerUrlBeanSetter. It then hands the merged list to the UI thread through
 * TaskRunner, and it runs on create and on every resume. applyCustomMode stores the choice with
 * Hawk and restyles the tabs and the custom row through updateStyle. A static countdownSeconds
 * outlives the activity, so onCreate can resume a countdown with the time left.
 */
package tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.login.serverurl;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringUnscrambler;

import com.orhanobut.hawk.Hawk;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;

import app.crash.TaskRunner;

import app.diagnostics.CryptoServerUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.login.ui.ServerUrlBeanSetter;

import app.serverurl.listener.ServerUrlListClickListener;
import app.serverurl.listener.ServerUrlToolbarClickListener;

import app.chat.ActionCallback;

import server.select.ServerSelector;

import app.login3.CodeCountDownTimer;

public class ServerUrlListActivity extends BaseLightActivity {
    
    // UI Components
    public TitleBarLayout titleBar;
    public RelativeLayout customUrlLayout;
    public TextView summaryText;
    public TextView enableText;
    public ImageView checkIcon;
    public TextView connectButton;
    public TextView officialTab;
    public TextView customTab;
    public RecyclerView serverList;
    public ServerUrlAdapter adapter;
    /**
     * Read from a boolean intent extra in onCreate; it defaults to false.
     */
    public boolean fromSettings = false;
    
    // Countdown timer
    public boolean countdownRunning = false;
    /**
     * Static, so the remaining seconds are shared across instances; a positive value at onCreate
     * resumes the countdown with that many seconds.
     */
    public static int countdownSeconds = 0;
    
    /**
     * Reloads the official and custom server lists into the adapter.
     */
    public final void refreshServerList() {
        // Nothing happens before the adapter exists; onCreate creates the adapter before the first
        // call.
        if (adapter != null) {
            List officialServers = CryptoServerUtils.getServerUrlList();
            officialServers.forEach(new ServerUrlBeanSetter(2));
            
            List customServers = CryptoServerUtils.getCustomServerUrlList();
            customServers.forEach(new ServerUrlBeanSetter(3));
            
            // Official entries come first and custom entries after them, so a custom item's
            // position is offset by the number of official entries.
            ArrayList allServers = new ArrayList<>();
            allServers.addAll(officialServers);
            allServers.addAll(customServers);
            
            // The adapter update is posted to the UI thread rather than done inline.
            runOnUiThread(new TaskRunner(this, allServers, 16));
        }
    }
    
    /**
     * Toggle between official and custom mode.
     */
    public final void applyCustomMode(boolean enableCustom) {
        // The choice is persisted before the UI is restyled.
        Hawk.put(StringUnscrambler._se_v1("").intern(), enableCustom);
        
        // Update tab selection
        officialTab.setSelected(!enableCustom);
        customTab.setSelected(enableCustom);
        
        // Enable/disable custom URL layout
        customUrlLayout.setEnabled(enableCustom);
        // When custom mode is off, the color 0x00000000 makes the hint fully transparent, which
        // hides it without changing the layout.
        enableText.setTextColor(enableCustom 
            ? getColor(R.color.server_url_title_hint) 
            : 0x00000000);
        
        updateStyle(enableCustom);
    }
    
    /**
     * Starts the countdown: 30 seconds normally, or the remaining
     * {@code countdownSeconds} when resuming.
     */
    public final void startCountdown(boolean immediate) {
        // A running countdown blocks a fresh start, but a resuming call with immediate set still
        // passes.
        if (countdownRunning && !immediate) {
            return;
        }
        
        // Mark as running
        countdownRunning = true;
        
        if (!immediate) {
            // Fresh countdown: probe first
            ServerSelector.probeUrl(0, null);
        }
        
        // Reset to the default style
        updateStyle(false);
        
        // Create timer
        int seconds = immediate ? countdownSeconds : 30;
        // For example, a fresh start gives 30 * 1000 = 30000 ms, and resuming with
        // countdownSeconds 12 gives 12000 ms.
        new CodeCountDownTimer(this, seconds * 1000L, 4).start();
    }
    
    /**
     * Update UI style based on custom mode state.
     */
    public final void updateStyle(boolean enabled) {
        summaryText.setTextColor(getColor(enabled 
            ? R.color.server_url_title_hint 
            : R.color.server_url_title_normal));
        customUrlLayout.setBackgroundColor(getColor(enabled 
            ? R.color.server_url_custom_bg_on 
            : R.color.server_url_custom_bg_off));
        checkIcon.setImageResource(enabled 
            ? R.drawable.server_url_check_on 
            : R.drawable.server_url_check_off);
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeakReference weakSelf = new WeakReference<>(this);
        
        // Set layout
        setContentView(R.layout.server_url_list_activity);
        
        fromSettings = getIntent().getBooleanExtra(
            StringUnscrambler._se_v1("").intern(), false);
        
        // Init title bar
        titleBar = findViewById(2131362216);
        
        // Bind views
        customUrlLayout = findViewById(R.id.layout);
        enableText = findViewById(R.id.hint_text);
        summaryText = findViewById(R.id.title);
        checkIcon = findViewById(R.id.icon);
        connectButton = findViewById(R.id.add_button);
        officialTab = findViewById(R.id.tab_left);
        customTab = findViewById(R.id.tab_right);
        serverList = findViewById(R.id.recycler_view);
        
        // Set title
        titleBar.setTitle(
            StringUnscrambler._se_v1("").intern(), 
            ITitleBarLayout.Position.MIDDLE);
        titleBar.hideRightIcon();
        titleBar.getLeftGroup().setOnClickListener(
            new ServerUrlToolbarClickListener(this, 0));
        
        // Initialize adapter
        adapter = new ServerUrlAdapter(this);
        // Called before the RecyclerView gets the adapter; the list itself is applied later on the
        // UI thread.
        refreshServerList();
        
        // Setup recycler view
        serverList.setLayoutManager(new LinearLayoutManager(this, 
            LinearLayoutManager.VERTICAL, false));
        serverList.setAdapter(adapter);
        
        // Setup selection listener
        adapter.selectionListener = new ActionCallback(this, 29);
        
        // Setup connect button
        connectButton.setOnClickListener(
            new ServerUrlToolbarClickListener(this, 1));
        
        // Setup toggle
        customUrlLayout.setOnClickListener(new ServerUrlListClickListener(this, 0));
        
        // Setup tabs
        officialTab.setOnClickListener(new ServerUrlListClickListener(this, 1));
        customTab.setOnClickListener(new ServerUrlListClickListener(this, 2));
        
        // Initialize state
        boolean customEnabled = CryptoServerUtils.isEnabled();
        // Restores the saved mode, which also applies the matching styles.
        applyCustomMode(customEnabled);
        
        // Start countdown if needed
        if (countdownSeconds > 0) {
            // Resumes with the remaining seconds and skips the probe.
            startCountdown(true);
        }
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        // Reloads both lists so that entries changed elsewhere appear when the user returns.
        refreshServerList();
    }
}
