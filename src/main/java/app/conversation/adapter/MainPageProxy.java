package app.conversation.adapter;

import chat.client.im.demo.main.MainMinimalistActivity;

/** The minimalist main page as its tab bar and push-intent routing see it. */
public final class MainPageProxy {
    public final MainMinimalistActivity activity;

    public MainPageProxy(MainMinimalistActivity activity) {
        this.activity = activity;
    }
}
