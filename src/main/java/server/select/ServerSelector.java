/*
 * Two server-selection paths. probeUrl downloads a server list from ConstantTable.values one URL
 * at a time, and ServerListCallback steps the index until a list is saved or the URLs run out,
 * then calls notifyResult. findFastestServer probes every stored server for latency, waits for all
 * of them, and then saves and announces the best available one.
 */
package server.select;

import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.apilibrary.bean.MessageEvent;
import com.chen.apilibrary.bean.ServerUrlBean;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;

import app.chat.EventBusManager;
import app.device.JsonEntry;
import app.constants.ConstantTable;
import app.diagnostics.CryptoServerUtils;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class ServerSelector {
	public static final int START_INDEX = 0;
	public static List<JsonEntry> activeOptions;

	/**
	 * Only a failure shows a toast and logs. The callback, which may be null, is invoked on
	 * success and on failure.
	 */
	public static void notifyResult(boolean failed, SelectionCallback callback) {
		if (failed) {
			ToastUtil.toastShortMessage(
					StringUnscrambler.unscramble(""  ).intern());
			Log.d(
					StringUnscrambler.unscramble(""  ).intern(),
					StringUnscrambler.unscramble(""  ).intern()
			);
		}
		if (callback != null) {
			callback.onResult();
		}
	}

	/**
	 * Blocks the calling thread on the latch. Returns null for a null or empty list, or when
	 * anything in the search throws.
	 */
	public static ServerUrlBean findFastestServer() {
		String separator = StringUnscrambler.unscramble(""  ).intern();
		String prefix = StringUnscrambler.unscramble(""  ).intern();
		String startMessage = StringUnscrambler.unscramble(""  ).intern();
		String tag = StringUnscrambler.unscramble(""  ).intern();
		Log.d(tag, startMessage);
		List<ServerUrlBean> serverUrlList = CryptoServerUtils.getServerUrlList();
		if (serverUrlList != null && !serverUrlList.isEmpty()) {
			try {
				// The count equals the list size, so await returns only after that many
				// countdowns.
				CountDownLatch countDownLatch = new CountDownLatch(serverUrlList.size());
				serverUrlList.forEach(new LatencyProbe(countDownLatch));
				countDownLatch.await();
				Log.d(tag, StringUnscrambler.unscramble(""  ).intern());
				// Keeps entries passing AvailableFilter and takes the one with the smallest
				// LatencyComparator key. An empty result throws and lands in the catch.
				Optional<ServerUrlBean> optional = serverUrlList.stream().filter(new AvailableFilter()).min(Comparator.comparingLong(new LatencyComparator()));
				ServerUrlBean serverUrlBean = optional.orElseThrow(new io.reactivex.rxjava3.core.NoServerExceptionSupplier(3));
				if (serverUrlBean != null) {
					String concat = new StringBuilder(prefix).append(serverUrlBean.name).append(separator).append(serverUrlBean.url).append(separator).append(serverUrlBean.delay).toString();
					Log.d(tag, concat);
					CryptoServerUtils.saveCurrentServerUrl(serverUrlBean);
					EventBusManager.getDefault().post(new MessageEvent(StringUnscrambler.unscramble(""  ).intern()));
					return serverUrlBean;
				}
			} catch (Exception e) {
				String concat = new StringBuilder(StringUnscrambler.unscramble(""  ).intern())
						.append(e.getMessage()).toString();
				Log.d(tag, concat);
			}
		}
		return null;
	}

	public static void probeUrl(int index, SelectionCallback callback) {
		List<String> urls = ConstantTable.values;
		// With three URLs, index 2 gives atLast true. An index at or past the size makes get
		// throw.
		boolean atLast = index == urls.size() - 1;
		String url = urls.get(index);
		String message = new StringBuilder(StringUnscrambler.unscramble(""  ).intern())
				.append(url).append(StringUnscrambler.unscramble(""  ).intern()).toString();
		Log.d(StringUnscrambler.unscramble(""  ).intern(), message);
		Request request = new Request.Builder()
				.url(url)
				.get()
				.build();

		OkHttpClient okHttpClient = new OkHttpClient();
		Call newCall = okHttpClient.newCall(request);
		// enqueue is asynchronous. probeUrl returns at once, and ServerListCallback continues the
		// chain on OkHttp's callback thread.
		newCall.enqueue(new ServerListCallback(url, atLast, callback, index));
	}


}
