/*
 * A scheduled job that, when it runs, hands counter work to the manager's executor only while the
 * manager reports counters pending.
 */
package com.xiaomi.upload;

import apkmanager.stringen.v1.StringUnscrambler;

import com.xiaomi.push.ScheduledJobManager;

class CounterFlushTask extends ScheduledJobManager.AppConfig {
	final UploadManager manager;

	public CounterFlushTask(UploadManager m) {
		manager = m;
	}

	@Override
	public String getKey() {
		return StringUnscrambler._se_v1("").intern();
	}

	@Override
	public void run() {
		if (UploadManager.getCounterCount(this.manager) > 0)
			UploadManager.getExecutor(this.manager).execute(new CacheRecord(this));
	}
}
