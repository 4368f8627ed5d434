package com.google.firebase.messaging;

import java.io.IOException;

/** Token request run off the main thread for a task: asks the messaging instance for its token. */
public final class TokenFetchRequest {
    public final FirebaseMessaging messaging;

    public TokenFetchRequest(FirebaseMessaging messaging) {
        this.messaging = messaging;
    }

    public final String a() throws IOException {
        return messaging.a();
    }
}
