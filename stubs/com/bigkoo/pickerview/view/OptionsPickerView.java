// Stand-in for Android-PickerView's OptionsPickerView (not served): a plain list dialog; picking a row
// reports its index to the options listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> {
    private final PickerOptions options;
    private List<T> items;
    private int selected;
    private CharSequence title;
    public AlertDialog dialog;

    public OptionsPickerView(PickerOptions options) {
        this.options = options;
    }

    public void setSelectOptions(int option1) {
        selected = option1;
    }

    public void setPicker(List<T> items) {
        this.items = items;
    }

    public void setTitleText(String text) {
        title = text;
    }

    public void show() {
        CharSequence[] rows = new CharSequence[items == null ? 0 : items.size()];
        for (int i = 0; i < rows.length; i++) rows[i] = String.valueOf(items.get(i));
        dialog = new AlertDialog.Builder(options.context).setTitle(title)
                .setSingleChoiceItems(rows, selected, (d, which) -> {
                    d.dismiss();
                    if (options.optionsSelectListener != null) {
                        // Reports on a row tap with a null view, while Android-PickerView reports
                        // when its confirm button is pressed.
                        options.optionsSelectListener.onOptionsSelect(which, 0, 0, null);
                    }
                }).create();
        dialog.show();
    }
}
