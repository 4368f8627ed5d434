// Stand-in for the official-account plugin's OfficialAccountMessageHolder (not served): shows a channel
// post; a tap on it opens the post's link in a browser.
package com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.bean.OfficialAccountMessage;

/**
 * Shows title then content, or content alone; a tap opens the data string as a URI, ignoring empty
 * links and a missing handler.
 */
public class OfficialAccountMessageHolder extends RecyclerView.ViewHolder {
    private final TextView textView;

    public OfficialAccountMessageHolder(TextView itemView) {
        super(itemView);
        this.textView = itemView;
    }

    public void bind(OfficialAccountMessage message) {
        String title = message.getTitle();
        textView.setText(TextUtils.isEmpty(title) ? message.getContent() : title + "\n" + message.getContent());
        textView.setOnClickListener(v -> handleClick(this, message.getData(), v));
    }

    public static void handleClick(OfficialAccountMessageHolder holder, String link, View view) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // no browser
        }
    }
}
