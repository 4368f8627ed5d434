package app.conversation.adapter;

import chat.client.im.demo.main.MainMinimalistActivity;

/** The minimalist main page as the push-intent routing of a stored intent string sees it. */
public final class IntentCallback {
    public final MainMinimalistActivity activity;

    public IntentCallback(MainMinimalistActivity activity) {
        this.activity = activity;
    }
}
