/*
 * Follows the route client from parsing to caching. ServerResponseParser reads a local config,
 * GrsResponse derives expiry and retry times from headers, GrsQueryManager.onResult stores answers
 * through GrsRequestParams and ResponseCache, and JsonArrayMerger joins report lists. Answers are
 * read back from the application's preference store and the static ResponseCache, so the tests
 * build their keys with GrsBaseInfo.getGrsParasKey to match the keys the code writes.
 */
package com.huawei.hms.framework.network.grs.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.cache.GrsRequestParams;
import com.huawei.hms.framework.network.grs.helper.ResponseCache;
import com.huawei.hms.framework.network.grs.loader.ServerResponseParser;
import com.huawei.hms.framework.network.grs.report.ReportCollector;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Huawei GRS route client: the local route config, the server's answers and their caching. The config's and the
 * answers' JSON keys and header names are hidden strings (all ""), so the inputs use "" as every key.
 */
@RunWith(RobolectricTestRunner.class)
public class GrsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void localConfigListsItsServices() {
        ServerResponseParser parser = new ServerResponseParser(false, false);
        String config = "{\"\":[{\"\":[{\"\":\"push\"},{\"\":\"upload\"}]}]}";
        // parseServices returns 0 on success and -1 for text that is not JSON. The version read
        // back is the raw text of the inner service array.
        assertEquals(0, parser.parseServices(config));
        assertTrue(parser.getParsedServices().containsAll(Arrays.asList("push", "upload")));
        assertEquals("[{\"\":\"push\"},{\"\":\"upload\"}]", parser.getLocalModel().getVersion());
        assertEquals(-1, parser.parseServices("not json"));
    }

    @Test
    public void goodAnswerGetsItsMaxAgeAndIsSavedByTheQuery() {
        GrsBaseInfo info = new GrsBaseInfo();
        info.setSerCountry("CN");
        GrsRequestParams params = new GrsRequestParams(context);
        GrsQueryManager query = new GrsQueryManager(new ReportCollector(info, context), params);
        // The single header under key "" carries max-age=300, so the expiry is the current time
        // plus 300 000 ms.
        Map<String, List<String>> headers = Collections.singletonMap("", Collections.singletonList("max-age=300"));
        long before = System.currentTimeMillis();
        GrsResponse answer = new GrsResponse(200, headers, "{}".getBytes(), 5L);
        // Worked numbers: a response built at T ms gets expireAt T + 300000. The check accepts any
        // T between the clock read before construction and the one after it.
        long expireAt = Long.parseLong(answer.getExpireAt());
        assertTrue(expireAt >= before + 300_000L && expireAt <= System.currentTimeMillis() + 300_000L);

        query.onResult(answer);
        String key = info.getGrsParasKey(true, true, context);
        // The query stores the expiry text under the request key with "time" appended, in the
        // store that GrsRequestParams exposes.
        assertEquals(answer.getExpireAt(), params.getGrsStore().getString(key + "time", null));
    }

    @Test
    public void unavailableServerIsRememberedForItsRetryTime() {
        GrsBaseInfo info = new GrsBaseInfo();
        info.setAppName("unavailable");
        GrsQueryManager query = new GrsQueryManager(new ReportCollector(info, context), new GrsRequestParams(context));
        // For a 503, the header value 60 is read as seconds, giving 60 000 ms from
        // getLastUpdateTime.
        Map<String, List<String>> headers = Collections.singletonMap("", Collections.singletonList("60"));
        GrsResponse answer = new GrsResponse(503, headers, new byte[0], 5L);
        assertEquals(60_000L, answer.getLastUpdateTime());

        query.onResult(answer);
        // After onResult, the cached entry under the same request key must report fresh.
        assertTrue(ResponseCache.get(info.getGrsParasKey(true, true, context)).isFresh());
    }

    @Test
    public void reportListsAreMergedWithoutRepeats() throws Exception {
        // Both inputs hold one array under key "". "b" is in both but must appear once, and the
        // set comparison ignores the merged order.
        String merged = JsonArrayMerger.mergeJsonArrays("{\"\":[\"a\",\"b\"]}", "{\"\":[\"b\",\"c\"]}");
        org.json.JSONArray values = new JSONObject(merged).getJSONArray("");
        HashSet<String> set = new HashSet<>();
        for (int i = 0; i < values.length(); i++) {
            set.add(values.getString(i));
        }
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")), set);
    }
}
