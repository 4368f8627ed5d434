/*
 * Watches the crash directory of a CrashFileWatcher and hands each newly written crash file to it.
 * Mask 8 is FileObserver.CLOSE_WRITE, so events arrive when a file opened for writing is closed.
 * File names matching a fixed prefix and suffix are claimed through setHandlingState, handled, and
 * paired with a call to Bugly's NativeCrashHandler.
 */
package app.crash;

import android.os.FileObserver;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.AppConfig;

import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;

public final class CrashLogObserver extends FileObserver
{
  public final CrashFileWatcher owner;

  public CrashLogObserver(CrashFileWatcher paramCrashFileWatcher, String paramString)
  {
    super(paramString, 8);
    this.owner = paramCrashFileWatcher;
  }

  @Override
  public final void onEvent(int paramInt, String paramString)
  {
    CrashFileWatcher localCrashFileWatcher = this.owner;
    String str1 = localCrashFileWatcher.crashDir;
    // Events without a file name are ignored.
    if (paramString == null)
      return;
    String str2 = str1;
    ReportUtils.log(StringUnscrambler.unscramble("").intern(), 2, new Object[] { str2, paramString });
    String str3 = StringUnscrambler.unscramble("").intern();
    if (paramString.startsWith(str3))
    {
      String str5 = StringUnscrambler.unscramble("").intern();
      if (paramString.endsWith(str5))
      {
        // When setHandlingState(true) returns false the crash cannot be claimed, so this file is
        // only logged and left alone.
        if (!localCrashFileWatcher.setHandlingState(true))
        {
          ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1);
          return;
        }
        boolean bool = localCrashFileWatcher.config.enabled;
        String str4 = StringUnscrambler.unscramble("").intern();
        // the flag decides whether the native handler is notified before or after the crash is handled
        if (bool)
        {
          ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1);
          NativeCrashHandler.e().b(20, "");
          // handleCrash receives the number found between the prefix and suffix in the file name,
          // plus the full path joined from the directory, a fixed middle string and the name.
          localCrashFileWatcher.handleCrash(ReportUtils.parseNumberBetween(paramString, str3, str5), AppConfig.joinPath(str2, str4, paramString));
          ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1);
          return;
        }
        ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1);
        localCrashFileWatcher.handleCrash(ReportUtils.parseNumberBetween(paramString, str3, str5), AppConfig.joinPath(str2, str4, paramString));
        ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1);
        NativeCrashHandler.e().b(20, "");
        return;
      }
    }
    // Names lacking the prefix or the suffix reach only this log call.
    ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1);
  }
}
