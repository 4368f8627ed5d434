/*
 * Builds a dialog for entering a server name and URL; callers set the ServerUrlBean and
 * ServerChangeListener it holds. initViews must run before any view field is used. It inflates the
 * layout with the activity's system service, finds the title, hint, two buttons and two inputs,
 * and gives each clickable view a ClickDispatcher with code 27. It then hides the hint and adds
 * the layout at full width and wrapped height.
 */
package app.dialog;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media.R;

import apkmanager.stringen.v1.StringUnscrambler;

import app.click.ClickDispatcher;

import com.chen.apilibrary.bean.ServerUrlBean;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.widget.ClearableEditTextWithIcon;

public final class ServerEditDialog extends Dialog {
    public final AppCompatActivity activity;
    public TextView cancelButton;
    public TextView hintView;
    public ServerChangeListener listener;
    public TextView okButton;
    public ServerUrlBean serverUrl;
    public TextView titleView;
    public ClearableEditTextWithIcon urlInput;
    public ClearableEditTextWithIcon nameInput;
    public ServerEditDialog(AppCompatActivity activity) {
        super(activity, R.style.ServerEditDialogStyle);
        this.activity = activity;
    }

    public final void initViews() {
        LayoutInflater SystemService = (LayoutInflater)activity.getSystemService(StringUnscrambler.unscramble("").intern());
        // With a null parent and attach set to false, the root's layout params are not applied
        // here; the params passed to addContentView below take their place.
        View inflateLayout = SystemService.inflate(R.layout.view_server_edit_dialog, null, false);
        titleView = (TextView)inflateLayout.findViewById(R.id.title);
        hintView = (TextView)inflateLayout.findViewById(R.id.hint_view);
        cancelButton = (TextView)inflateLayout.findViewById(com.tencent.qcloud.tuikit.tuicontact.R.id.btn_cancel);
        okButton = (TextView)inflateLayout.findViewById(2131362014);
        urlInput = (ClearableEditTextWithIcon)inflateLayout.findViewById(R.id.url_input);
        nameInput = (ClearableEditTextWithIcon)inflateLayout.findViewById(R.id.name_input);
        // All three views get the same code 27, so the code alone does not tell them apart.
        okButton.setOnClickListener(new ClickDispatcher(this, 27));
        cancelButton.setOnClickListener(new ClickDispatcher(this, 27));
        hintView.setOnClickListener(new ClickDispatcher(this, 27));
        titleView.setText(StringUnscrambler.unscramble("").intern());
        // 8 is View.GONE, so the hint takes up no space until it is shown.
        hintView.setVisibility(8);
        addContentView(inflateLayout, new ViewGroup.LayoutParams(-1, -2));
    }
}
