/*
 * Static entry points that get the UploadManager singleton and pass work to it: configuration
 * changes, one-time setup with the two stores, and single event or counter reports. applyConfig,
 * reportEvent and reportCounter return early on a null argument, so the singleton is never created
 * or touched for them. Every call gets the same instance, bound to the Context of whichever call
 * created it first.
 */
package com.xiaomi.upload;

import android.content.Context;

import apkmanager.stringen.v1.StringUnscrambler;

import com.xiaomi.logger.Logger2;
import com.xiaomi.push.PushUtils;
import com.xiaomi.cache.CacheOperations;
import com.xiaomi.cache.MessageCacheStore;
import com.xiaomi.stats.CounterRecord;
import com.xiaomi.stats.ExtraRecord;
import com.xiaomi.stats.StatsConfig;

/**
 * Utility class which reports push usage data.
 */
public class ReportUploader {

	public static void applyConfig(Context context, StatsConfig config) {
		if (config == null) {
			return;
		}

		UploadManager uploadManager = UploadManager.getInstance(context);
		uploadManager.updateConfig(config.isSecure(), config.isRealtime(), config.getUploadInterval(), config.getRetryInterval());
	}

	/**
	 * Initializes the upload manager and, in the main process, schedules the uploads.
	 */
	public static void submitUpload(Context context, StatsConfig config, MessageCacheStore eventQueue, CacheOperations counterQueue) {

		// Logs the process id and the calling thread id before setup.
		Logger2.debug(StringUnscrambler._se_v1("").intern() + android.os.Process.myPid() + StringUnscrambler._se_v1("").intern() + Thread.currentThread().getId());

		UploadManager uploadManager = UploadManager.getInstance(context);
		uploadManager.init(config, eventQueue, counterQueue);

		// Setup runs in every process, but the periodic upload jobs are scheduled only from the
		// main process.
		if (PushUtils.isMainProcess(context)) {
			Logger2.debug("");
			uploadManager.scheduleUploads();
		}

	}

	/**
	 * Reports an event.
	 */
	public static void reportEvent(Context context, ExtraRecord event) {
		if (event == null) {
			return;
		}
		UploadManager uploadManager = UploadManager.getInstance(context);
		uploadManager.sendEvent(event);
	}

	/**
	 * Reports a counter.
	 */
	public static void reportCounter(Context context, CounterRecord counter) {
		if (counter == null) {
			return;
		}
		UploadManager uploadManager = UploadManager.getInstance(context);
		uploadManager.sendCounter(counter);
	}

}
