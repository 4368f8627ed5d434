// Stand-in for the UI kit's FaceManager (com.tencent.qcloud.tuikit.timcommon, not served): sets a message text on a
// TextView, turns each "@" tag of the at-user map into a link that reports the user id, and links web addresses.
// (The kit also draws emoji pictures; no emoji art is here.)
package com.tencent.qcloud.tuikit.timcommon.component.face;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;

import java.util.Map;

public class FaceManager {
    public static boolean handlerEmojiText(TextView textView, String content, boolean typing) {
        return handlerEmojiText(textView, content, typing, null, null);
    }

    public static boolean handlerEmojiText(TextView textView, String content, boolean typing, Map<String, String> atUserMap,
                                           IUIKitCallback<String> atClickCallback) {
        if (textView == null) {
            return false;
        }
        SpannableStringBuilder text = new SpannableStringBuilder(content == null ? "" : content);
        boolean hasAt = false;
        if (atUserMap != null) {
            for (Map.Entry<String, String> entry : atUserMap.entrySet()) {
                String tag = entry.getKey();
                if (tag == null || tag.isEmpty()) {
                    continue;
                }
                String userId = entry.getValue();
                int start = text.toString().indexOf(tag);
                while (start >= 0) {
                    text.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (atClickCallback != null) {
                                atClickCallback.onSuccess(userId);
                            }
                        }
                    }, start, start + tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    hasAt = true;
                    start = text.toString().indexOf(tag, start + tag.length());
                }
            }
        }
        boolean hasUrl = !typing && Linkify.addLinks(text, Linkify.WEB_URLS);
        textView.setText(text);
        if (hasAt || hasUrl) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return hasUrl && text.getSpans(0, text.length(), URLSpan.class).length > 0;
    }
}
