/*
 * Lets the user pick a login server from a list. onCreate finds the views, creates a
 * ServerUrlAdapter on loginActivity and fills it through loadServerUrls. That method runs a
 * ServerUrlBeanSetter over the built-in list with code 5 and over the custom list with code 6,
 * merges the two with built-in first, and passes the result to a DispatchTask on the UI thread.
 * Button clicks go to ServerDialogClickListener, and applyHighlight switches the title colour and
 * the check icon. loginActivity must be assigned before the dialog is shown.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.util.ThreadUtils;
import com.tencent.qcloud.tuikit.tuigroup.R;

import java.util.ArrayList;
import java.util.List;

import app.dispatch2.DispatchTask;
import app.login.ui.ServerUrlBeanSetter;
import app.diagnostics.CryptoServerUtils;
import im.chat.client.main.login.LoginActivity;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.login.serverurl.ServerUrlAdapter;

public final class ServerUrlDialog2 extends Dialog {
    public ImageView icon;
    public LinearLayout layout;
    public LoginActivity loginActivity;
    public TextView okButton;
    public TextView cancelButton;
    public RecyclerView recyclerView;
    public boolean busy;
    public ServerUrlAdapter adapter;
    public TextView title;

    public ServerUrlDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    public final void loadServerUrls() {
        // Until onCreate has created the adapter, this does nothing.
        if (adapter != null) {
            List builtIn = CryptoServerUtils.getServerUrlList();
            builtIn.forEach(new ServerUrlBeanSetter(5));

            List custom = CryptoServerUtils.getCustomServerUrlList();
            custom.forEach(new ServerUrlBeanSetter(6));

            // Example: 3 built-in and 2 custom servers give a 5-item list, with indexes 0 to 2
            // built-in and 3 to 4 custom.
            ArrayList merged = new ArrayList<>();
            merged.addAll(builtIn);
            merged.addAll(custom);

            // The lists are read on the calling thread, and only the DispatchTask runs on the UI
            // thread.
            ThreadUtils.runOnUiThread(new DispatchTask(this, merged, 1));
        }
    }

    public final void applyHighlight(boolean urlHint) {
        // true picks the hint colour and the check-on icon, false the normal colour and the
        // check-off icon; ServerDialogClickListener passes false when a probe starts.
        title.setTextColor(loginActivity.getColor(urlHint ? R.color.server_url_title_hint : R.color.server_url_title_normal));
        int resId;
        if (urlHint) {
            resId = R.drawable.server_url_check_on;
        } else {
            resId = R.drawable.server_url_check_off;
        }
        icon.setImageResource(resId);
    }

    @Override  // android.app.Dialog
    public final void onCreate(Bundle savedInstanceState) {
        // loginActivity is read before super.onCreate, so it must already be set.
        LoginActivity loginController = loginActivity;
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.server_url_dialog2);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(-1, -2);
        }
        ConstraintLayout linearLayout = (ConstraintLayout)findViewById(R.id.llRoot);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        okButton = (TextView)findViewById(R.id.ok_button);
        cancelButton = (TextView)findViewById(com.tencent.qcloud.tuikit.tuicontact.R.id.btn_cancel);
        layout = (LinearLayout)findViewById(R.id.layout);
        icon = (ImageView)findViewById(R.id.icon);
        title = (TextView)findViewById(R.id.title);
        // The adapter is created before loadServerUrls runs, because that method returns early
        // without it.
        adapter = new ServerUrlAdapter(loginController);
        loadServerUrls();
        RecyclerView recyclerView = this.recyclerView;
        // 1 is vertical orientation, and false means the list is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(loginController, 1, false));
        recyclerView.setAdapter(adapter);

        okButton.setOnClickListener(new ServerDialogClickListener(this, 0));
        cancelButton.setOnClickListener(new ServerDialogClickListener(this, 1));
        // Action 2 on the layout starts a probe in ServerDialogClickListener.
        layout.setOnClickListener(new ServerDialogClickListener(this, 2));
    }
}
