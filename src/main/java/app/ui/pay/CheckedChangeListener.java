package app.ui.pay;

import android.widget.CompoundButton;

import com.pelrira.wallet.widget.SettingItem;

/** The check box (0) or switch (1) of a SettingItem: a change is reported to the row's listener. */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingItem item;
    public final int kind;

    public CheckedChangeListener(SettingItem item, int kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (item.onSettingItemClickListener != null) {
            item.onSettingItemClickListener.onItemClick();
        }
    }
}
