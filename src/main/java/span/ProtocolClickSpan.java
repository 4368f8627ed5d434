/*
 * Makes a stretch of the privacy text clickable. A tap first reports the protocol's type to the
 * listener, when there is one. It then opens the protocol's url in a viewing activity, passing the
 * title as an extra.
 */
package span;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.netease.nis.quicklogin.listener.ClickEventListener;

/** A protocol link in the one-tap login privacy text: tells the page's listener which protocol and opens its page. */
public final class ProtocolClickSpan extends ClickableSpan {
    public final ClickEventListener listener;
    public final String url;
    public final String title;
    public final int type;

    public ProtocolClickSpan(ClickEventListener listener, String url, String title, int type) {
        this.listener = listener;
        this.url = url;
        this.title = title;
        this.type = type;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(1, type);
        }
        // When the url is null or empty, only the listener is told and no page opens.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.putExtra(Intent.EXTRA_TITLE, title);
            // The new-task flag lets startActivity work from a context that is not an activity,
            // which the widget's context may be.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Any exception from starting the activity, such as no app being able to open the url,
            // is caught, so a failed start just ends the click.
            try {
                widget.getContext().startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }
}
