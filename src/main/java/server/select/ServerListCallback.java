/*
 * Handles the reply to one server-list download in a chain of URLs that are tried one after
 * another. A non-empty list is stored with Hawk and ends the chain with a success result. An empty
 * body, an unusable list, a parse error or a network failure moves on to the next index through
 * ServerSelector.probeUrl. On the last URL, any of these instead ends the chain by reporting
 * failure through ServerSelector.notifyResult.
 */
package server.select;

import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import com.alibaba.fastjson.JSON;
import com.chen.apilibrary.bean.ServerUrlBean;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.List;

import app.login.ui.ServerUrlBeanSetter;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.bean.DefaultServerList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ServerListCallback implements Callback {
	public final String url;
	/**
	 * Set by probeUrl, this decides whether a failure ends the chain or continues it.
	 */
	public final boolean isLast;
	public final SelectionCallback callback;
	public final int index;


	public ServerListCallback(String url, boolean isLast, SelectionCallback callback, int index) {
		this.url = url;
		this.isLast = isLast;
		this.callback = callback;
		this.index = index;
	}

	@Override
	public void onFailure(Call call, IOException e) {
		String str = new StringBuilder(StringUnscrambler.unscramble("").intern())
				.append(url).append(StringUnscrambler.unscramble("").intern())
				.append(e.getMessage()).toString();
		Log.d(StringUnscrambler.unscramble("").intern(), str);


		SelectionCallback callback = this.callback;
		if (this.isLast) {

			ServerSelector.notifyResult(true, callback);

		} else {

			// For example, a failure at index 1 of three URLs enqueues index 2, whose own callback
			// has isLast true.
			ServerSelector.probeUrl(this.index + 1, callback);

		}

	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		SelectionCallback callback = this.callback;
		String url = this.url;
		String tag = StringUnscrambler.unscramble("").intern();
		String prefix = StringUnscrambler.unscramble(""  ).intern();
		try {
			// A null body or a failed read throws here. The catch below turns that into the same
			// next-URL step as a bad list.
			String string = response.body().string();
			if (!TextUtils.isEmpty(string)) {
				DefaultServerList defaultServerList =
						JSON.parseObject(string, DefaultServerList.class);
				if (defaultServerList != null && defaultServerList.getUrls() != null && !defaultServerList.getUrls().isEmpty()) {
					// Every entry is updated by ServerUrlBeanSetter before the list is persisted,
					// so the stored beans already carry that change.
					defaultServerList.getUrls().forEach(new ServerUrlBeanSetter(4));
					List<ServerUrlBean> urls = defaultServerList.getUrls();
					Hawk.put(StringUnscrambler.unscramble("").intern(), urls);
					String concat = new StringBuilder(prefix)
							.append(url).append(StringUnscrambler.unscramble(""  ).intern()).toString();
					Log.d(tag, concat);
					// The early return skips the fall-through at the end, so a success never
					// probes further URLs.
					ServerSelector.notifyResult(false, callback);
					return;
				}
				String concat = new StringBuilder(prefix)
						.append(url).append(StringUnscrambler.unscramble(""  ).intern()).toString();
				Log.d(tag, concat);
			} else {
				String concat = new StringBuilder(prefix)
						.append(url).append(StringUnscrambler.unscramble(""  ).intern()).toString();
				Log.d(tag, concat);
			}
		} catch (Exception e) {
			String concat = new StringBuilder(prefix)
					.append(url).append(StringUnscrambler.unscramble(""  ).intern()).append(e.getMessage()).toString();
			Log.d(tag, concat);
		}
		// Reached on every outcome except a stored list.
		if (this.isLast) {
			ServerSelector.notifyResult(true, callback);
		} else {
			ServerSelector.probeUrl(this.index + 1, callback);
		}
	}



}
