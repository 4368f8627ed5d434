package app.crash;

/**
 * The session reporter's timed work. 0: send what is pending at start. 1: at the turn of the day, record a new
 * session and plan the next day. 2: every six hours, send what is pending and plan the next round.
 */
public final class ScheduleTask implements Runnable {
    public static final long PERIOD = 21600000L;

    public final UserInfoReporter reporter;
    public final int kind;

    public ScheduleTask(UserInfoReporter reporter, int kind) {
        this.reporter = reporter;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            switch (kind) {
                case 0:
                    UserInfoReporter.uploadPending(reporter);
                    break;
                case 1:
                    reporter.record(2, false);
                    reporter.scheduleNext();
                    break;
                default:
                    UserInfoReporter.uploadPending(reporter);
                    TaskScheduler scheduler = TaskScheduler.getInstance();
                    if (scheduler != null) {
                        scheduler.schedule(new ScheduleTask(reporter, 2), PERIOD);
                    }
                    break;
            }
        } catch (Throwable t) {
            if (!ReportUtils.logThrowable(2, t)) {
                t.printStackTrace();
            }
        }
    }
}
