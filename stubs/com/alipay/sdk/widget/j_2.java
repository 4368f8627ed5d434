// Stand-in for the Alipay SDK's web page controller (shrunk name com.alipay.sdk.widget.j_2, not served): the
// activity, whether its back button closes the page, and the title bar it drives.
package com.alipay.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.AlipayCallback;

public class j_2 implements AlipayCallback {
    public Activity a;
    public boolean b;
    public TitleBar f;

    public static class TitleBar extends LinearLayout {
        private final TextView title;

        public TitleBar(Context context) {
            super(context);
            title = new TextView(context);
            addView(title);
        }

        public TextView getTitle() {
            return title;
        }

        public void b(String text) {
            title.setText(text);
        }
    }
}
