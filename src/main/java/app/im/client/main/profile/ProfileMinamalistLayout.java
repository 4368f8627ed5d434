/*
 * Builds the minimalist "Me" page on the shared constructor with its own content layout. The
 * classic-only server, setting and security rows are never bound here and stay null, and onClick
 * handles only the card, friend-request, theme, style and about rows. The page adds a panel row
 * with its own listener, and three switches with MinimalistSwitchListener built with 0, 1 and 2,
 * two of them restored from the page's SharedPreferences file. It also supplies the self-info
 * listener and callback that the inherited attach code uses.
 */
package app.im.client.main.profile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.component.LineControllerView;
import com.tencent.qcloud.tuikit.timcommon.component.activities.SelectionMinimalistActivity;

import apkmanager.stringen.v1.StringUnscrambler;
import app.callback.CallbackDispatcher;
import app.callback2.MinimalistPanelClickListener;
import app.callback2.MinimalistResultListener;
import app.callback2.MinimalistSwitchListener;
import app.callback2.SelfInfoUpdateListener;
import app.callback2.SignatureType;
import app.callback3.ResultCallback;
import callbacks.ActivityCallback;
import im.chat.client.main.login.StyleSelectActivity;
import im.chat.client.main.login.ThemeSelectActivity;

/** The minimalist "Me" page: the classic page's card and rows, with three switches and the panel for its settings rows. */
public class ProfileMinamalistLayout extends ProfileLayout {
    public static int initFlag;

    public SignatureType callback;
    public LineControllerView panelView;
    public CompoundButton receiptSwitch;
    public CompoundButton statusSwitch;
    public CompoundButton userStatusSwitch;
    public TextView statusLabel;
    public TextView userStatusLabel;
    /** The page's own settings file: the status switches' flags. */
    public SharedPreferences preferences;

    public ProfileMinamalistLayout(Context context) {
        this(context, null);
    }

    public ProfileMinamalistLayout(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.profile_minimalist_layout_content);
        // Opened before any switch is restored, since the status and user-status states below are
        // read from it.
        preferences = getContext().getSharedPreferences("profile_minimalist", Context.MODE_PRIVATE);
        panelView = row(R.id.profile_panel, R.string.profile_row_panel);
        // Overrides the listener row() set, so onClick never sees the panel row.
        panelView.setOnClickListener(new MinimalistPanelClickListener(this));
        statusLabel = findViewById(R.id.profile_status_label);
        userStatusLabel = findViewById(R.id.profile_user_status_label);
        // The receipt switch gets no stored state and keeps the checked state from the layout.
        receiptSwitch = findViewById(R.id.profile_switch_receipt);
        statusSwitch = findViewById(R.id.profile_switch_status);
        userStatusSwitch = findViewById(R.id.profile_switch_user_status);
        boolean status = preferences.getBoolean("status", false);
        // Checked states are restored before the change listeners are attached, so restoring them
        // does not fire those listeners. applyStatus with save false only updates the label and
        // writes nothing back.
        statusSwitch.setChecked(status);
        applyStatus(status, false);
        // The user-status flag defaults to false when absent, and its label is set directly here.
        boolean userStatus = preferences.getBoolean(StringUnscrambler.unscramble("").intern(), false);
        userStatusSwitch.setChecked(userStatus);
        userStatusLabel.setText(userStatus ? R.string.user_status_shown : R.string.user_status_hidden);
        receiptSwitch.setOnCheckedChangeListener(new MinimalistSwitchListener(this, 0));
        statusSwitch.setOnCheckedChangeListener(new MinimalistSwitchListener(this, 1));
        userStatusSwitch.setOnCheckedChangeListener(new MinimalistSwitchListener(this, 2));
        // The shared constructor does not set these, so they must be assigned here before the
        // inherited onAttachedToWindow uses them.
        selfInfoListener = new SelfInfoUpdateListener(1, this);
        selfInfoCallback = new ActivityCallback(this, 4);
    }

    /** Shows the status switch's state; save keeps it for the next start. */
    public final void applyStatus(boolean enabled, boolean save) {
        statusLabel.setText(enabled ? R.string.switch_status_on : R.string.switch_status_off);
        if (save) {
            // apply() writes in the background, so saving the flag does not block the caller.
            preferences.edit().putBoolean("status", enabled).apply();
        }
    }

    /** Shows the chosen UI style. */
    public static void setStyleIndex(ProfileMinamalistLayout layout, Integer style) {
        // The Integer is unboxed into applyStyle: 0 gives the classic label, and any other value
        // gives the minimalist one.
        applyStyle(layout, style);
    }

    /** Shows the current theme (after the theme page returns). */
    public static void updateErrorCount(ProfileMinamalistLayout layout, int mode) {
        setGstMode(layout, mode);
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        // Opens the minimalist activities. The theme and style callbacks use the same static-field
        // hand-off as the classic page.
        if (v == selfCard) {
            context.startActivity(new Intent(context, SelfDetailMinamalistActivity.class));
        } else if (v == allowTypeView) {
            SelectionMinimalistActivity.startListSelection(context, allowTypeChoice(), new MinimalistResultListener(this));
        } else if (v == themeView) {
            ThemeSelectActivity.themeCallback = new CallbackDispatcher(this, 27);
            context.startActivity(new Intent(context, ThemeSelectActivity.class));
        } else if (v == styleView) {
            StyleSelectActivity.currentCallback = new ResultCallback(this, 28);
            context.startActivity(new Intent(context, StyleSelectActivity.class));
        } else if (v == aboutView) {
            context.startActivity(new Intent(context, AboutIMMinamalistActivity.class));
        }
    }
}
