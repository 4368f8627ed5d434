/*
 * Receives every activity lifecycle callback, logs the activity's class name for each one, and
 * feeds shared AppInfo state. Created, destroyed, paused and resumed events also append a
 * formatted line to AppInfo's pending list. Started and stopped events mark the activity active or
 * inactive by its hash code. Pause and resume work as a pair: the pause time stored in
 * ReportUtils.startTime is what the next resume measures against to decide whether a new session
 * begins.
 */
package app.crash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import apkmanager.stringen.v1.StringUnscrambler;

import java.util.UUID;

public final class ActivityTracker
  implements Application.ActivityLifecycleCallbacks
{
  @Override
  public final void onActivityCreated(Activity paramActivity, Bundle paramBundle)
  {
    Object[] arrayOfObject = new Object[1];
    String str = paramActivity.getClass().getName();
    arrayOfObject[0] = str;
    ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1, arrayOfObject);
    AppInfo localAppInfo = AppInfo.getInstance();
    // Without an AppInfo instance the pending line is skipped and only the log call above takes
    // effect.
    if (localAppInfo != null)
      localAppInfo.pendingList.add(ReportUtils.formatLogLine(str, StringUnscrambler.unscramble("").intern()));
  }

  @Override
  public final void onActivityDestroyed(Activity paramActivity)
  {
    Object[] arrayOfObject = new Object[1];
    String str = paramActivity.getClass().getName();
    arrayOfObject[0] = str;
    ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1, arrayOfObject);
    AppInfo localAppInfo = AppInfo.getInstance();
    if (localAppInfo != null)
      localAppInfo.pendingList.add(ReportUtils.formatLogLine(str, StringUnscrambler.unscramble("").intern()));
  }

  @Override
  public final void onActivityPaused(Activity paramActivity)
  {
    Object[] arrayOfObject = new Object[1];
    String str = paramActivity.getClass().getName();
    arrayOfObject[0] = str;
    ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1, arrayOfObject);
    AppInfo localAppInfo = AppInfo.getInstance();
    if (localAppInfo == null)
      return;
    localAppInfo.pendingList.add(ReportUtils.formatLogLine(str, StringUnscrambler.unscramble("").intern()));
    // The pause time is kept in two places: statF on AppInfo, and ReportUtils.startTime, which the
    // next onActivityResumed subtracts from its own clock reading.
    long l1 = System.currentTimeMillis();
    localAppInfo.statF = l1;
    // statG is the time since the resume that stamped statE; for example, resumed at 10000 and
    // paused at 16500 gives 6500, and a negative result from a clock change is clamped to 0 below.
    long l2 = l1 - localAppInfo.statE;
    localAppInfo.statG = l2;
    ReportUtils.startTime = l1;
    if (l2 < 0L)
      localAppInfo.statG = 0L;
    localAppInfo.tagName = StringUnscrambler.unscramble("").intern();
  }

  @Override
  public final void onActivityResumed(Activity paramActivity)
  {
    Object[] arrayOfObject = new Object[1];
    String str = paramActivity.getClass().getName();
    arrayOfObject[0] = str;
    ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1, arrayOfObject);
    AppInfo localAppInfo = AppInfo.getInstance();
    if (localAppInfo != null)
    {
      localAppInfo.pendingList.add(ReportUtils.formatLogLine(str, StringUnscrambler.unscramble("").intern()));
      // The resumed activity's class name becomes tagName, replacing the fixed value written on
      // pause.
      localAppInfo.tagName = str;
      long l1 = System.currentTimeMillis();
      localAppInfo.statE = l1;
      // statH measures time since ReportUtils.launchTime, while l2 measures time since the last
      // pause.
      localAppInfo.statH = (l1 - ReportUtils.launchTime);
      long l2 = l1 - ReportUtils.startTime;
      // a pause longer than the timeout starts a new session
      if (l2 > ReportUtils.timeoutMs)
      {
        // A new session gets a fresh random uuid, written while holding AppInfo's uuidLock.
        synchronized (localAppInfo.uuidLock)
        {
          localAppInfo.uuid = UUID.randomUUID().toString();
        }
        ReportUtils.mode = (1 + ReportUtils.mode);
        ReportUtils.log(StringUnscrambler.unscramble("").intern(), 0, l2 / 1000L, ReportUtils.timeoutMs / 1000L);
        // mode counts sessions started by timeout; with maxFiles 3, the third, sixth and later
        // multiples record event 4 with true and return before the report-interval check.
        if (ReportUtils.mode % ReportUtils.maxFiles == 0)
        {
          ReportUtils.sessionManager.record(4, true);
          return;
        }
        ReportUtils.sessionManager.record(4, false);
        long l3 = System.currentTimeMillis();
        // A user info update is scheduled only when more than sessionIntervalMs has passed since
        // lastReportTime; with a 60000 interval, a timed-out resume 40000 after the last report
        // schedules nothing. The task is queued to run sessionIntervalMs later.
        if (l3 - ReportUtils.lastReportTime > ReportUtils.sessionIntervalMs)
        {
          ReportUtils.lastReportTime = l3;
          ReportUtils.log(StringUnscrambler.unscramble("").intern(), 0);
          UserInfoReporter localUserInfoReporter = ReportUtils.sessionManager;
          long l4 = ReportUtils.sessionIntervalMs;
          TaskScheduler.getInstance().schedule(new UserInfoUpdateTask(localUserInfoReporter, null, true), l4);
          return;
        }
      }
    }
  }

  @Override
  public final void onActivitySaveInstanceState(Activity paramActivity, Bundle paramBundle)
  {
  }

  @Override
  public final void onActivityStarted(Activity paramActivity)
  {
    Object[] arrayOfObject = new Object[1];
    arrayOfObject[0] = paramActivity.getClass().getName();
    ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1, arrayOfObject);
    // Started and stopped pass the activity's hashCode with true or false to setActive, and append
    // nothing to the pending list.
    AppInfo.getInstance().setActive(paramActivity.hashCode(), true);
  }

  @Override
  public final void onActivityStopped(Activity paramActivity)
  {
    Object[] arrayOfObject = new Object[1];
    arrayOfObject[0] = paramActivity.getClass().getName();
    ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1, arrayOfObject);
    AppInfo.getInstance().setActive(paramActivity.hashCode(), false);
  }
}
