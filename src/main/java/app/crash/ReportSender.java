package app.crash;

import app.chat.ActionCallback;

/** Holds the app's listener that keeps the crash records told to it (set by the reporter's start-up). */
public final class ReportSender {
    public static ActionCallback instance;

    private ReportSender() {
    }
}
