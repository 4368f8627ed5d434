/*
 * Uploads one payload as a gzip-compressed request through the shared ServiceHelper and retries
 * attempts that fail in ways judged recoverable. run checks its inputs, compresses the payload and
 * builds a fixed header map, then loops over attempts. On each attempt checkBody, evaluateHeaders
 * and the decoded checkResponse are applied in that order; the checks return a pair whose first
 * flag means success and whose second means the attempt may be retried. report logs an outcome,
 * adds sentBytes plus queuedBytes to a per-day byte total held both in the TaskDispatcher fields
 * and in one stored record of type 3 or 5, and then tells the listener.
 */
package app.crash;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Process;
import android.util.Pair;

import apkmanager.stringen.v1.StringUnscrambler;
import app.util5.ServiceHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class UploadTask implements Runnable {
	public final byte[] mPayload;
	public final AppInfo appInfo;
	public final LoginComponent mComponent;
	public final ServiceHelper requestCache;
	public final TaskDispatcher statsStore;

	public final Callback2 listener;
	public final int taskId, channelType;
	public String requestId;
	public final String fallbackTag;
	public final Context context;
	/**
	 * Defaults are two attempts and a 30000 ms pause between them; the constructor keeps them when
	 * given zero or a negative value.
	 */
	public int retryCount = 2;
	public int retryDelayMs = 30000;

	/**
	 * report adds the sum of these two counters to the daily traffic total; run sets both to zero
	 * before the first attempt.
	 */
	public long sentBytes = 0l;
	public long queuedBytes = 0l;
	public boolean highPriority = false;

	public UploadTask(Context context, int taskId, int channelType, byte[] data, String requestId, String fallbackTag, Callback2 listener, int retryCount, int retryDelayMs, boolean highPriority) {
		this.requestId = null;
		this.context = context;
		appInfo = AppInfo.getInstance(context);
		mPayload = data;
		mComponent = LoginComponent.getInstance();
		// The process-wide ServiceHelper is built on first use with this context as primary, and
		// every later task reuses it.
		if(ServiceHelper.instance == null) {
			ServiceHelper helper = new ServiceHelper(14, false);
			helper.secondary = null;
			helper.primary = context;
			ServiceHelper.instance = helper;
		}
		requestCache = ServiceHelper.instance;
		statsStore = TaskDispatcher.getInstance();

		this.taskId = taskId;
		this.requestId = requestId;
		this.fallbackTag = fallbackTag;
		this.listener = listener;
		this.channelType = channelType;

		// For example, a retryCount of 0 leaves 2 attempts, and a retryCount of 5 gives 5.
		if(retryCount > 0) this.retryCount = retryCount;
		if(retryDelayMs > 0) this.retryDelayMs = retryDelayMs;
		this.highPriority = highPriority;
	}

	private static String t(String encoded) {
		// Each argument is passed through StringUnscrambler and the result is interned.
		return StringUnscrambler._se_v1(encoded).intern();
	}

	/**
	 * Returns false when result is nonzero or resultCode is 510, and true otherwise; for example,
	 * result 0 with resultCode 200 gives true. For 510 the outcome is false whether or not the
	 * body parses, and parsing only changes what gets logged.
	 */
	public static boolean checkResponse(ResponseBean response, AppInfo appInfo) {
		if(response.result != 0) {
			ReportUtils.log(t(""), 3, Byte.valueOf(response.result));
			return false;
		}
		try {
			// A nonblank message that differs from the current AppInfo extra is saved as record
			// type 1000 and copied into appInfo. Errors in this step are logged and do not change
			// the result.
			if(!ReportUtils.isBlankString(response.message)) {
				AppInfo current = AppInfo.getInstance();
				String currentExtra;
				synchronized(current) {
					currentExtra = current.extra;
				}
				if(!currentExtra.equals(response.message)) {
					MessageStore.getInstance().saveRecord(1000, t(""), response.message.getBytes(t("")));

					String newExtra = response.message;
					synchronized(appInfo) {
						appInfo.extra = String.valueOf(newExtra);
					}
				}
			}
		} catch(Throwable t) {
			ReportUtils.logThrowable(2, t);
		}

		int code = response.resultCode;
		if(code == 510) {
			byte[] body = response.data;
			if(body == null) {
				ReportUtils.log(t(""), 3, Integer.valueOf(code));
				return false;
			}
			TaggedStruct struct = null;
			// An empty body skips parsing, so struct stays null and the generic 510 message is
			// logged.
			if(body.length > 0) {
				try {
					TaggedStruct record = (TaggedStruct) ExtraResponse.class.newInstance();
					JceStream jceStream = new JceStream(body);
					jceStream.encoding = t("");
					record.readFrom(jceStream);
					struct = record;
				} catch(Throwable t) {
					if(!ReportUtils.logThrowable(3, t)) {
						t.printStackTrace();
					}
				}
			}
			if(struct != null) {
				ReportUtils.log(struct.toString(), 3);
				return false;
			} else {
				ReportUtils.log(t(""), 3, Integer.valueOf(response.resultCode));
				return false;
			}
		}

		return true;
	}

	/**
	 * Returns (true, true) only when both expected headers are present, the status header contains
	 * the expected marker and the code header parses to 0. A nonzero code, such as 7, is reported
	 * at position 1 and returns (false, false), so run stops. A code that fails to parse, a
	 * missing header or an unmatched status gives (false, true), and the attempt is retried.
	 */
	public final Pair<Boolean, Boolean> evaluateHeaders(HashMap<String, String> headers) {
		int responseCode = -1;
		if(headers == null || headers.size() == 0) {
			ReportUtils.log(t(""), 2);
		} else {
			String key1 = t("");
			if(!headers.containsKey(key1)) {
				ReportUtils.log(t(""), 2, key1);
			} else {
				String statusKey = t("");
				if(!headers.containsKey(statusKey)) {
					ReportUtils.log(t(""), 2, statusKey);
				} else {
					String statusCode = headers.get(statusKey);
					if(statusCode.contains(t(""))) {
						ReportUtils.log(t(""), 1, statusCode);
						try {
							responseCode = Integer.parseInt(
								headers.get(key1));
							ReportUtils.log(t(""), 1, responseCode, Integer.valueOf(Process.myPid()),
								Integer.valueOf(Process.myTid()));
						} catch(Throwable t) {
							ReportUtils.log(t(""), 3, Integer.valueOf(1),
								t("") + Integer.toString(responseCode));
							return new Pair(Boolean.valueOf(false), Boolean.valueOf(true));
						}

						if(responseCode != 0) {
							report(t("") + String.valueOf(responseCode), 1, false);
							return new Pair(Boolean.valueOf(false), Boolean.valueOf(false));
						}
						return new Pair(Boolean.valueOf(true), Boolean.valueOf(true));
					} else {
						ReportUtils.log(t(""), 2, statusCode);
					}
				}
			}
		}

		// This is the shared path for absent or unrecognised headers: it logs the process and
		// thread ids and dumps every header before allowing a retry.
		ReportUtils.log(t(""), 1, Integer.valueOf(Process.myPid()),
			Integer.valueOf(Process.myTid()));
		ReportUtils.log(t(""), 3, Integer.valueOf(1),
			t(""));
		if(headers != null) {
			Set<Map.Entry<String, String>> entrySet = headers.entrySet();
			for(Map.Entry<String, String> entry : entrySet) {
				ReportUtils.log(String.format(t(""), new Object[] {
					entry.getKey(),
					entry.getValue()
				}), 1);
			}
		}
		ReportUtils.log(t(""), 1);
		return new Pair(Boolean.valueOf(false), Boolean.valueOf(true));
	}

	/**
	 * A null body allows a retry without calling report. An empty body is reported as final and
	 * returns (false, false). Any other body passes on to the header check.
	 */
	public final Pair<Boolean, Boolean> checkBody(byte[] body, final HashMap<String, String> headers) {
		if(body == null) {
			ReportUtils.log(t(""), 3, Integer.valueOf(1),
				t(""));
			return new Pair(Boolean.valueOf(false), Boolean.valueOf(true));
		}
		ReportUtils.log(t(""), 1, Integer.valueOf(body.length));
		if(body.length == 0) {
			report(t(""), 1, false);
			if(headers != null) {
				Set<Map.Entry<String, String>> entrySet = headers.entrySet();
				for(Map.Entry<String, String> entry : entrySet) {
					ReportUtils.log(t(""), 1,
						entry.getKey(), entry.getValue());
				}
			}
			return new Pair(Boolean.valueOf(false), Boolean.valueOf(false));
		}
		return new Pair(Boolean.valueOf(true), Boolean.valueOf(true));
	}

	/**
	 * position is logged with each failure to show which stage failed: run passes 0 for input
	 * checks, 1 for transport and header checks and 2 for response checks.
	 */
	public final void report(String reason, int position, boolean isOk) {
		String channelName = "" + channelType;
		// Four known channel types map to names; any other value is logged as its decimal text.
		switch(this.channelType) {
			case 630:
				channelName = t("");
				break;
			case 640:
				channelName = t("");
				break;
			case 830:
				channelName = t("");
				break;
			case 840:
				channelName = t("");
				break;
			default:
				break;
		}

		// traffic records are stored with type 3, or 5 for high-priority uploads
		int recordType = 3;
		if(isOk) {
			ReportUtils.log(t(""), 0, channelName);
		} else {
			ReportUtils.log(t(""), 3, Integer.valueOf(position),
				channelName, reason);
		}
		long downSize = sentBytes + queuedBytes;
		if(downSize > 0l) {
			TaskDispatcher dispatcher = statsStore;
			boolean priority = highPriority;
			long dayStart = ReportUtils.getTodayStartMillis();
			int queryType = priority ? 5 : 3;
			// These are the stored traffic records for this priority class.
			ArrayList<CacheRecord> records = dispatcher.store.queryRecords(queryType);
			long oldDownSize;
			if(records != null && records.size() > 0) {
				oldDownSize = 0l;
				try {
					CacheRecord first = records.get(0);
					// only a record from the current period carries over its total
					if(first.time >= dayStart) {
						byte[] stored = first.data;
						long parsed = -1l;
						if(stored != null) {
							try {
								parsed = Long.parseLong(new String(stored, t("")));
							} catch(UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
						oldDownSize = parsed;
						try {
							if(queryType == 3) {
								dispatcher.downBytes = parsed;
							} else {
								dispatcher.priorityDownBytes = parsed;
							}
							records.remove(first);
						} catch(Throwable t) {
							ReportUtils.logThrowable(2, t);
						}
					}
				} catch(Throwable t) {
					ReportUtils.logThrowable(2, t);
				}

				if(records.size() > 0) {
					// The list is checked again under the store lock, then every record still in
					// it is deleted in one statement that matches their ids.
					synchronized(dispatcher.store) {
						if(records.size() != 0) {
							SQLiteDatabase db = MessageStore.dbHelper.getWritableDatabase();
							if(db != null) {
								StringBuilder builder = new StringBuilder();
								int size = records.size();
								for(int index = 0; index < size; index++) {
									CacheRecord record = records.get(index);
									builder.append(t(""));
									builder.append(record.id);
								}
								String where = builder.toString();
								// drop the leading separator
								if(where.length() > 0) {
									where = where.substring(4);
								}
								builder.setLength(0);
								try {
									String table = t("");
									int deleted = db.delete(table, where, null);
									ReportUtils.log(t(""), 1, t(""), deleted);
								} catch(Throwable t) {
									if(!ReportUtils.logThrowable(2, t)) {
										t.printStackTrace();
									}
								}
							}
						}
					}
				}
			} else {
				// With nothing stored, the running in-memory total for this priority class is used
				// instead.
				oldDownSize = priority ? dispatcher.priorityDownBytes : dispatcher.downBytes;
			}
			ReportUtils.log(t(""), 1, Long.valueOf(oldDownSize / 1024l));
			// For example, a stored total of 4096 for today plus 1024 bytes from this task gives
			// 5120, which is logged as 5 KB by integer division.
			downSize = oldDownSize + downSize;
			synchronized(statsStore) {
				if(highPriority) {
					recordType = 5;
				}
				CacheRecord record = new CacheRecord();
				record.type = recordType;
				record.time = ReportUtils.getTodayStartMillis();
				record.name = "";
				record.summary = "";
				byte[] bytes;
				try {
					bytes = String.valueOf(downSize).getBytes(t(""));
				} catch(UnsupportedEncodingException e) {
					e.printStackTrace();
					bytes = null;
				}
				record.data = bytes;
				// Deleting before inserting leaves exactly one record of this type, stamped with
				// the start of today.
				statsStore.store.deleteRecords(recordType);
				statsStore.store.insertRecord(record);
				if(highPriority) {
					statsStore.priorityDownBytes = downSize;
				} else {
					statsStore.downBytes = downSize;
				}
				ReportUtils.log(t(""), 1, Long.valueOf(downSize / 1024l));
			}
		}

		// The listener runs after the traffic total is updated, for failures and successes alike.
		if(listener != null) {
			listener.onResult(isOk, reason);
		}
	}

	@Override
	public final void run() {
		// i counts attempts. code is the position passed to report when attempts run out; every
		// retry sets it to 1 first.
		int i = 0, code = 0, len;
		String fullRequestId = fallbackTag,
			logString;
		int channelType = this.channelType;

		try {
			sentBytes = 0l;
			queuedBytes = 0l;
			logString = DeviceInfo.getNetworkTypeName(context);

			byte[] payload = mPayload;
			ServiceHelper requestCache = this.requestCache;
			LoginComponent component = mComponent;
			AppInfo appInfo = this.appInfo;

			// The first failing precondition is chosen in order: no network type name, an empty
			// payload, a missing context, app info, component or cache, then a missing strategy.
			// Any of these ends the task at position 0 before a request is sent.
			String error = logString == null ? t("") : payload == null ||
				payload.length == 0 ? t("") : context == null || appInfo == null || component == null
				|| requestCache == null ? t("") : component.getStrategy() == null ?
				t("") : null;
			if(error != null) {
				report(error, 0, false);
				return;
			} else {
				payload = ReportUtils.gzip(payload);

				if(payload == null) {
					report(t(""), 0, false);
					return;
				} else {
					HashMap<String, String> headers = new HashMap(10);
					headers.put(t(""),
						t(""));
					headers.put(t(""), appInfo.appId);
					headers.put(t(""), appInfo.packageName);
					headers.put(t(""), appInfo.abi);
					headers.put(t(""), Integer.toString(channelType));
					headers.put(t(""), Byte.toString((byte) 1));
					headers.put(t(""), appInfo.channel);
					headers.put(t(""), Long.toString(component.getStrategy().strategyId));
					// The start time is recorded under taskId once, before the first attempt.
					statsStore.recordTime(taskId, System.currentTimeMillis());

					String requestId = this.requestId;

					component.getStrategy();

					// With retryCount 2, attempt 1 runs at once. Attempt 2 sleeps retryDelayMs
					// and, being the last, uses fallbackTag as the base request id. Then i becomes
					// 3, the failure is reported with code 1 and the loop ends.
					for(;;) {
						i++;
						len = retryCount;

						if(i <= len) {}
						else {
							report(t(""), code, false);
							break;
						}

						if(i > 1) {
							ReportUtils.log(t(""), 2, Integer.valueOf(i));
							try {
								// An interrupt is printed and the attempt goes ahead without the
								// full pause.
								Thread.sleep(retryDelayMs);
							} catch(InterruptedException e) {
								e.printStackTrace();
							}

							if(i == len) {
								ReportUtils.log(t(""), 2, fullRequestId);
								requestId = fullRequestId;
							}
						}

						ReportUtils.log(t(""), 1, payload.length);

						// A nonblank id gets a fresh random UUID appended on each attempt, so each
						// request carries a distinct id.
						if(!ReportUtils.isBlankString(requestId)) {
							try {
								requestId = requestId + t("") +
									UUID.randomUUID().toString();
							} catch(Throwable t) {
								ReportUtils.logThrowable(2, t);
							}
						}

						ReportUtils.log(t(""),
							1, requestId, Integer.valueOf(channelType),
							Integer.valueOf(Process.myPid()), Integer.valueOf(Process.myTid()));

						byte[] data = requestCache.postWithRetries(requestId, payload, this, headers);
						// Response headers are read from the shared helper's secondary field right
						// after the post.
						HashMap<String, String> respHeaders = (HashMap) requestCache.secondary;

						Pair<Boolean, Boolean> pair = checkBody(data, respHeaders);
						if(!((Boolean) pair.first).booleanValue()) {
							if(((Boolean) pair.second).booleanValue()) {
								code = 1;
								continue;
							} else {
								return;
							}
						} else {
							pair = evaluateHeaders(respHeaders);
							if(!((Boolean) pair.first).booleanValue()) {
								if(((Boolean) pair.second).booleanValue()) {
									code = 1;
									continue;
								} else {
									return;
								}
							} else {
								// Data that does not gunzip is decoded as received.
								byte[] unzipped = ReportUtils.gunzip(data);
								if(unzipped != null) {
									data = unzipped;
								}
								ResponseBean response = ReportUtils.decodeJceResponse(data);
								if(response == null) {
									report(t(""),
										1, false);
									pair = new Pair(Boolean.valueOf(false),
										Boolean.valueOf(false));
								} else {
									logString = t("");
									byte[] body = response.data;
									ReportUtils.log(logString, 1,
										response.resultCode, Integer.valueOf(body == null ? 0 : body.length));
									if(!checkResponse(response, appInfo)) {
										report(t(""),
											2, false);
										pair = new Pair(Boolean.valueOf(false), Boolean.valueOf(false));
									} else {
										report(t(""),
											2, true);
										pair = new Pair(Boolean.valueOf(true), Boolean.valueOf(true));
									}
								}
								// Both a decode failure and a rejected response carry a false
								// retry flag, so once the headers pass, the loop always ends here.
								if(((Boolean) pair.first).booleanValue()) {
									return;
								}
								if(((Boolean) pair.second).booleanValue()) {
									code = 1;
									continue;
								} else {
									return;
								}
							}
						}
					}
				}
			}
		} catch(Throwable t) {
			// Any throwable ends the task after logging, without a call to report or the listener.
			if(!ReportUtils.logThrowable(2, t)) {
				t.printStackTrace();
			}
		}
	}
}
