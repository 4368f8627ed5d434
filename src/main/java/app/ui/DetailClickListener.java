package app.ui;

/** Told by the UI message handler to dispatch its pending work. */
public interface DetailClickListener {
    void onDispatch();
}
