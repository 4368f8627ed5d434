/*
 * Holds the process-wide upload state: the configuration, an event store, a counter store, and
 * in-memory pending maps handed to those stores. Records come in through sendEvent and
 * sendCounter. These act only when the matching config flag is on, and they queue their work on a
 * single background thread. Enqueueing then either schedules a delayed flush job or flushes at
 * once when ten or more records are pending. init must run first, because until then enqueueing
 * returns early. scheduleUploads sets up the periodic upload jobs, whose intervals updateConfig
 * can change later.
 */
package com.xiaomi.upload;

import android.content.Context;

import apkmanager.stringen.v1.StringUnscrambler;

import com.xiaomi.logger.Logger2;
import com.xiaomi.push.ClientInfo;
import com.xiaomi.push.ConnectivityReceiver;
import com.xiaomi.push.PrefsHelper;
import com.xiaomi.push.RandomUtils;
import com.xiaomi.push.ReceiverRegistrar;
import com.xiaomi.push.ScheduledJobManager;
import com.xiaomi.push.SystemUtils;
import com.xiaomi.push.UploadTask;
import com.xiaomi.cache.CacheOperations;
import com.xiaomi.cache.MessageCacheStore;
import com.xiaomi.stats.BaseRecord;
import com.xiaomi.stats.CounterRecord;
import com.xiaomi.stats.ExtraRecord;
import com.xiaomi.stats.StatsConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadManager {
	/**
	 * Volatile so that the double-checked locking in getInstance never sees a partly built
	 * instance.
	 */
	private static volatile UploadManager instance = null;

	public static int getEventCount(UploadManager uploadManager) {
		return uploadManager.countEvents();
	}

	/**
	 * Creates the single instance lazily. The Context from the first call is kept, and the Context
	 * arguments of later calls are ignored.
	 */
	public static UploadManager getInstance(Context context) {
		if (instance == null) {
			synchronized (UploadManager.class) {
				if (instance == null) {
					instance = new UploadManager(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Static bridges that let other classes in the package reach private methods and the executor.
	 */
	public static void enqueueEventFor(UploadManager m, ExtraRecord event) {
		m.enqueueEvent(event);
	}

	public static void enqueueCounterFor(UploadManager m, CounterRecord counter) {
		m.enqueueCounter(counter);
	}

	public static void flushEvents(UploadManager m) {
		m.flushEvents();
	}

	public static ExecutorService getExecutor(UploadManager m) {
		return m.executor;
	}

	public static int getCounterCount(UploadManager m) {
		return m.countCounters();
	}

	public static void flushCountersFor(UploadManager m) {
		m.flushCounters();
	}

	private Context context;
	/**
	 * A single worker thread, so submitted tasks run one at a time in the order they were
	 * submitted.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	private MessageCacheStore eventQueue;
	private CacheOperations counterQueue;
	private StatsConfig config;
	private String clientId;

	/**
	 * Keyed at two levels by strings; countCounters walks both levels.
	 */
	private HashMap<String, HashMap<String, BaseRecord>> pendingCounters = new HashMap<String, HashMap<String, BaseRecord>>();
	/**
	 * Lists of pending events per key; countEvents adds up their sizes.
	 */
	private HashMap<String, ArrayList<BaseRecord>> pendingEvents = new HashMap<String, ArrayList<BaseRecord>>();
	/**
	 * Pending count at which enqueueing flushes at once instead of scheduling a delayed flush.
	 */
	private static final int cacheSize = 10;
	/**
	 * Delay given to the job scheduler for flush tasks: 30 or 10, depending on a platform check in
	 * SystemUtils.
	 */
	private static final int retryDelay = SystemUtils.isMiui() ? 30 : 10;

	private UploadManager(Context c) {
		this.context = c;
	}

	private void scheduleTask(ScheduledJobManager.AppConfig r, int delay) {
		ScheduledJobManager.getInstance(context).schedule(r, delay);
	}

	/**
	 * Adds the event, then chooses by pending count. With 9 pending it schedules an EventFlushTask
	 * after retryDelay. With 10 or more it flushes now and removes a scheduled task by key. Before
	 * init, it returns without storing anything.
	 */
	private void enqueueEvent(ExtraRecord event) {
		if (eventQueue == null) {
			return;
		}

		this.eventQueue.enqueue(event);
		int n = countEvents();
		if (n < cacheSize) {
			scheduleTask(new EventFlushTask(this), retryDelay);
		} else {
			flushEvents();
			ScheduledJobManager.getInstance(context).removeTask(StringUnscrambler._se_v1("").intern());
		}
	}

	/**
	 * Same threshold logic as enqueueEvent, applied to counterQueue and CounterFlushTask.
	 */
	private void enqueueCounter(CounterRecord counter) {
		if (counterQueue == null) {
			return;
		}

		this.counterQueue.addRecord(counter);
		int n = countCounters();
		if (n < cacheSize) {
			scheduleTask(new CounterFlushTask(this), retryDelay);
		} else {
			flushCounters();
			ScheduledJobManager.getInstance(context).removeTask(StringUnscrambler._se_v1("").intern());
		}
	}

	private void flushEvents() {
		// Exceptions are logged with their message rather than passed on to the executor or the
		// caller.
		try {
			eventQueue.flushAll();
		} catch (Exception e) {
			Logger2.logError(StringUnscrambler._se_v1("").intern() + e.getMessage());
		}
	}

	private void flushCounters() {
		try {
			counterQueue.writeCache();
		} catch (Exception e) {
			Logger2.logError(StringUnscrambler._se_v1("").intern() + e.getMessage());
		}
	}

	/**
	 * Adds up the sizes of the non-null lists in pendingEvents; an empty map gives 0.
	 */
	private int countEvents() {
		int n = 0;
		if (pendingEvents != null) {
			Iterator i = pendingEvents.keySet().iterator();
			while (i.hasNext()) {
				String key = (String) i.next();
				List events = (List) pendingEvents.get(key);
				if (events != null) {
					n += events.size();
				}
			}
		}
		return n;
	}

	@SuppressWarnings("unchecked")
	private int countCounters() {
		int n = 0;
		if (pendingCounters != null) {
			Iterator i = pendingCounters.keySet().iterator();
			while (i.hasNext()) {
				String key = (String) i.next();
				HashMap bundle = (HashMap) pendingCounters.get(key);
				if (bundle != null) {
					Iterator j = bundle.keySet().iterator();
					while (j.hasNext()) {
						String k = (String) j.next();
						BaseRecord counter = (BaseRecord) bundle.get(k);
						if ((counter instanceof CounterRecord))
							n = (int) (n + ((CounterRecord) counter).startTime);
					}
				}
			}
		}
		return n;
	}

	/**
	 * Does nothing unless secure is set. Example: an upload interval of 600 is raised to 1800
	 * seconds, then compared as 1,800,000 ms against the time since the stored last run. With no
	 * stored time, the default of 0 makes that gap exceed the interval, so SignatureType is queued
	 * with delay 10. The receiver job is then added at the effective delay.
	 */
	private void scheduleEventUpload() {
		if (!UploadManager.getInstance(context).getConfig().isSecure()) {
			return;
		}

		final ReceiverRegistrar receiver = new ReceiverRegistrar(context);
		int ec = (int) UploadManager.getInstance(context).getConfig().getUploadInterval();
		// interval in seconds, at least 30 minutes
		if (ec < 1800) {
			ec = 1800;
		}

		final int effectiveDelay = ec;
		long lastRunTime = PrefsHelper.getPrefs(context).getLong(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(), 0L);

		long elapsedTime = System.currentTimeMillis() - lastRunTime;
		if (elapsedTime > effectiveDelay * 1000) {
			ScheduledJobManager.getInstance(context).addTask(new SignatureType(this, receiver), 10);
		}
		// If addTask rejects the receiver, a task is removed by key and the add is tried again.
		// The class lock stops this pair of steps from interleaving with another thread running
		// the same block.
		synchronized (UploadManager.class) {
			if (!ScheduledJobManager.getInstance(context).addTask(receiver, effectiveDelay)) {
				ScheduledJobManager.getInstance(context).removeTask(StringUnscrambler._se_v1("").intern());
				ScheduledJobManager.getInstance(context).addTask(receiver, effectiveDelay);
			}
		}
	}

	/**
	 * Works like scheduleEventUpload but is driven by the realtime flag and the retry interval,
	 * and queues SignatureBytes with delay 15.
	 */
	private void scheduleCounterUpload() {
		if (!UploadManager.getInstance(context).getConfig().isRealtime()) {
			return;
		}

		final ConnectivityReceiver receiver = new ConnectivityReceiver(context);
		int ec = (int) UploadManager.getInstance(context).getConfig().getRetryInterval();
		// interval in seconds, at least 30 minutes
		if (ec < 1800) {
			ec = 1800;
		}

		final int effectiveDelay = ec;
		long lastRunTime = PrefsHelper.getPrefs(context).getLong(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(), 0L);

		long elapsedTime = System.currentTimeMillis() - lastRunTime;
		if (elapsedTime > effectiveDelay * 1000) {
			ScheduledJobManager.getInstance(context).addTask(new SignatureBytes(this, receiver), 15);
		}
		synchronized (UploadManager.class) {
			if (!ScheduledJobManager.getInstance(context).addTask(receiver, effectiveDelay)) {
				ScheduledJobManager.getInstance(context).removeTask(StringUnscrambler._se_v1("").intern());
				ScheduledJobManager.getInstance(context).addTask(receiver, effectiveDelay);
			}
		}
	}

	/**
	 * Falls back to a default config built from the context when none is set. Because the method
	 * is synchronized, two callers of getConfig cannot both create a default.
	 */
	public synchronized StatsConfig getConfig() {
		if (this.config == null)
			this.config = StatsConfig.createDefault(context);
		return this.config;
	}

	/**
	 * Builds an event with the current time, a 6-character value from RandomUtils, fixed type and
	 * version numbers, and the package name as session id. The user id is the current clientId,
	 * which stays null until setClientId is called.
	 */
	public ExtraRecord newEvent(int eventType, String eventContent) {
		ExtraRecord event = new ExtraRecord();
		event.content = eventContent;
		event.timestamp = System.currentTimeMillis();
		event.eventType2 = eventType;
		event.eventName2 = RandomUtils.generate(6);
		event.eventType = 1000;
		event.eventVersion = 1001;
		event.eventName = StringUnscrambler._se_v1("").intern();
		event.setSessionId(context.getPackageName());
		event.setUserId(this.clientId);
		return event;
	}

	/**
	 * Both stores must be non-null, because methods are called on them here. They receive this
	 * manager's pending maps, which are the only maps the count methods read.
	 */
	public void init(StatsConfig config, MessageCacheStore eventQueue, CacheOperations counterQueue) {
		this.config = config;
		this.eventQueue = eventQueue;
		this.counterQueue = counterQueue;

		this.eventQueue.setMessageMap(this.pendingEvents);
		this.counterQueue.setEntryMap(this.pendingCounters);
	}

	/**
	 * Drops the event unless secure is set; otherwise the handling moves to the executor thread.
	 */
	public void sendEvent(ExtraRecord event) {
		if (getConfig().isSecure()) {
			executor.execute(new CacheConfig(this, event));
		}
	}

	public void sendCounter(CounterRecord counter) {
		if (getConfig().isRealtime()) {
			executor.execute(new DeviceUtils(this, counter));
		}
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	/**
	 * Ignored until a config exists. The config is rebuilt only when some value differs, and the
	 * enabled flag is kept. Each upload job is then removed if its flag turned off, or rescheduled
	 * if its interval changed. Example: turning on realtime without changing the retry interval
	 * leaves counter scheduling untouched.
	 */
	public void updateConfig(boolean isSecure, boolean isRealtime, long uploadInterval, long retryInterval) {
		if (this.config != null) {
			if ((isSecure != this.config.isSecure()) || (isRealtime != this.config.isRealtime()) || (uploadInterval != this.config.getUploadInterval()) || (retryInterval != this.config.getRetryInterval())) {

				final long oldUploadInterval = this.config.getUploadInterval();
				long oldRetryInterval = this.config.getRetryInterval();

				this.config = StatsConfig.newBuilder().setEnabled(this.config.isEnabled()).setSecure(isSecure).setUploadInterval(uploadInterval).setRealtime(isRealtime).setRetryInterval(retryInterval).build(context);

				if (!this.config.isSecure()) {
					ScheduledJobManager.getInstance(context).removeTask(StringUnscrambler._se_v1("").intern());
				} else if (oldUploadInterval != this.config.getUploadInterval()) {
					Logger2.debug(context.getPackageName() + StringUnscrambler._se_v1("").intern() + this.config.getUploadInterval());
					scheduleEventUpload();
				}
				if (!this.config.isRealtime()) {
					ScheduledJobManager.getInstance(context).removeTask(StringUnscrambler._se_v1("").intern());
				} else if (oldRetryInterval != this.config.getRetryInterval()) {
					Logger2.debug(context.getPackageName() + StringUnscrambler._se_v1("").intern() + this.config.getRetryInterval());
					scheduleCounterUpload();
				}
			}
		}
	}

	/**
	 * Goes through getInstance, which returns this same object once it exists.
	 */
	public void scheduleUploads() {
		getInstance(context).scheduleEventUpload();
		getInstance(context).scheduleCounterUpload();
	}

	/**
	 * Queues an UploadTask over the event store when secure is set. uploadCounters does the same
	 * for the counter store when realtime is set.
	 */
	public void uploadEvents() {
		if (getConfig().isSecure()) {
			UploadTask task = new UploadTask();
			task.setContext(context);
			task.setEventQueue(eventQueue);
			executor.execute(task);
		}
	}

	public void uploadCounters() {
		if (getConfig().isRealtime()) {
			UploadTask task = new UploadTask();
			task.setCounterQueue(counterQueue);
			task.setContext(context);
			executor.execute(task);
		}
	}
}
