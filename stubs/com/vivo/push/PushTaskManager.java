// Stand-in for the vivo push SDK's client manager: holds the client's switches and tags, and keeps the commands the
// tasks send back to the push service (the service app is absent, so they stay here).
package com.vivo.push;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PushTaskManager {
    private static final PushTaskManager INSTANCE = new PushTaskManager();
    public final List<BaseCommand> sentCommands = new ArrayList<>();
    public final Map<String, Integer> requestResults = new HashMap<>();
    public final List<String> addedTags = new ArrayList<>();
    public final List<String> deletedTags = new ArrayList<>();
    public boolean verifySignature;
    public boolean pushEnabled = true;
    public boolean debugEnabled;
    public long versionCode = 1400L;

    public static PushTaskManager getInstance() {
        return INSTANCE;
    }

    public boolean shouldVerifySignature() {
        return verifySignature;
    }

    public synchronized void sendCommand(BaseCommand command) {
        sentCommands.add(command);
    }

    public long getVersionCode() {
        return versionCode;
    }

    public synchronized void onRequestResult(String requestId, int code) {
        requestResults.put(requestId, code);
    }

    public synchronized void updateFirstTags(List<String> tags) {
        addedTags.addAll(tags);
        deletedTags.removeAll(tags);
    }

    public synchronized void updateSecondTags(List<String> tags) {
        deletedTags.addAll(tags);
        addedTags.removeAll(tags);
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public void onDebugEnabled() {
        debugEnabled = true;
    }
}
