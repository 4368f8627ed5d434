package app.decode;

import app.scan.ProtocolAgreeHandler;

/** Decodes preview frames for a scan screen and reports a found code to its handler. */
public final class DecodeHandler {
    public final ProtocolAgreeHandler handler;

    public DecodeHandler(ProtocolAgreeHandler handler) {
        this.handler = handler;
    }
}
