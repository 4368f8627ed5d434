package app.login3;

// Told the UI style picked on StyleSelectActivity (0 classic, 1 minimalist).
public interface CallbackHandler {
    void onStyleSelected(Integer style);
}
