package app.login3;

// Told when a theme was picked on ThemeSelectActivity.
public interface ThemeReturnCallback {
    void onReturn();
}
