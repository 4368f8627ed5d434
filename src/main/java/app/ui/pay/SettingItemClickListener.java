package app.ui.pay;

/** Told when a SettingItem row is tapped or its check box / switch changes. */
public interface SettingItemClickListener {
    void onItemClick();
}
