// Stand-in for the vivo push SDK's tag-result runnable for added tags: tells the app's callback.
package com.vivo.push.action;

import java.util.ArrayList;

final class SignatureType implements Runnable {
    private final TagsTask task;
    private final int code;
    private final ArrayList<String> tags;
    private final ArrayList<String> extraTags;
    private final String requestId;

    SignatureType(TagsTask task, int code, ArrayList<String> tags, ArrayList<String> extraTags, String requestId) {
        this.task = task;
        this.code = code;
        this.tags = tags;
        this.extraTags = extraTags;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        task.callback.onSetTags(task.context, code, tags, extraTags, requestId);
    }
}
