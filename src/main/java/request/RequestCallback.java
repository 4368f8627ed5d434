package request;

/** The title bar's listener: the left (back) button and the right button. */
public interface RequestCallback {
    void onBackClick();

    void onPayCenterClick();
}
