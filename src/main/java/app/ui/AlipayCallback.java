package app.ui;

/** What the pay web window calls back when its back or refresh button is pressed. */
public interface AlipayCallback {
}
