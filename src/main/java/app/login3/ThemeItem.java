package app.login3;

// A theme tile of ThemeSelectActivity: the TUIThemeManager theme, its name and its thumbnail.
public final class ThemeItem {
    public int theme;
    public String label;
    public int backgroundRes;
}
