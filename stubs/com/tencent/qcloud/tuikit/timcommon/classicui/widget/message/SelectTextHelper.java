// Stand-in for the UI kit's classicui SelectTextHelper (com.tencent.qcloud.tuikit.timcommon, not served): marks the text of
// a message as selected, tells its listener, and clears the mark on a click of the text.
package com.tencent.qcloud.tuikit.timcommon.classicui.widget.message;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.TextView;

public class SelectTextHelper {
    public interface OnSelectListener {
        void onTextSelected(CharSequence content);

        void onDismiss();
    }

    private static final int SELECTED_COLOR = 0x66147AFF;

    private final TextView textView;
    private final BackgroundColorSpan selectionSpan = new BackgroundColorSpan(SELECTED_COLOR);
    private OnSelectListener selectListener;
    private CharSequence selectedText;

    public SelectTextHelper(TextView textView) {
        this.textView = textView;
        textView.setOnClickListener(v -> b(this, v));
    }

    // The text's click: clear the selection.
    public static void b(SelectTextHelper helper, View view) {
        helper.reset();
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * This stub always marks the whole text at once, while the kit's helper lets the user pick a
     * range by dragging selection handles.
     */
    public void selectAll() {
        CharSequence text = textView.getText();
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        spannable.removeSpan(selectionSpan);
        spannable.setSpan(selectionSpan, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (spannable != text) {
            textView.setText(spannable);
        }
        selectedText = text.toString();
        if (selectListener != null) {
            selectListener.onTextSelected(selectedText);
        }
    }

    public CharSequence getSelectedText() {
        return selectedText;
    }

    public void reset() {
        if (selectedText == null) {
            return;
        }
        selectedText = null;
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            ((Spannable) text).removeSpan(selectionSpan);
        }
        if (selectListener != null) {
            selectListener.onDismiss();
        }
    }
}
