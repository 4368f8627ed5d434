package cn.com.chinatelecom.account.a;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import cn.com.chinatelecom.account.api.Helper;
import cn.com.chinatelecom.account.api.http2.g_2;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public class TraceReportUploader extends cn.com.chinatelecom.account.api.c.a_2 {

    private static final String b = "";

    public static String a(Context context, Queue queue) {
        return b(context, queue);
    }

    public static Queue a(Context context, List list, int mode) {
        return c(context, list, mode);
    }

    public static void a(Context context) {
        c(context);
    }

    private static void a(Context context, int status) {
        try {
            cn.com.chinatelecom.account.api.http2.PrefsStore.saveInt(context,
                    StringUnscrambler._se_v1("").intern(),
                    status
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void a(Context context, String str) {
        int status = 0;
        if (!str.equals(StringUnscrambler._se_v1("").intern())) {
            if (str.equals(StringUnscrambler._se_v1("").intern())) {
                status = -1;
            }
        } else {
            status = -2;
        }
        a(context, status);
    }

    public static void a(Context context, List<String> list) {
        int status = b(context);
        // a stored status of -2 turns reporting off
        if (status != -2) {
            b(context, list, status);
        }
    }

    public static void a(Context context, Queue queue, int mode) {
        b(
                context,
                queue,
                mode
        );
    }

    private static int b(Context context) {
        int status = 0;
        try {
            status = cn.com.chinatelecom.account.api.http2.PrefsStore.getInt2(
                    context,
                    StringUnscrambler._se_v1("").intern(),
                    0
            );
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return status;
    }

    private static String b(Context context, String str) {
        String result = HttpPostClient.a(context, g_2.c(), str);
        return result;
    }

    private static String b(Context context, Queue<String> queue) {
        JSONArray jsonArray = new JSONArray();
        String payload = jsonArray.toString();
        if (!queue.isEmpty()) {
            for (String item : queue) {
                try {
                    jsonArray.put(new JSONObject(item));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (jsonArray.length() <= 0) {
            return "";
        }
        String json = jsonArray.toString();
        if (!TextUtils.isEmpty(json)) {
            try {
                payload = URLEncoder.encode(Helper.guulam(context, json),
                        StringUnscrambler._se_v1("").intern());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return b(context, payload);
    }

    private static void b(final Context context, final List<String> list, final int mode) {
        cn.com.chinatelecom.account.api.c.a_2.a(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                try {
                    Queue queue = TraceReportUploader.a(context, list, mode);
                    if (!queue.isEmpty()) {
                        boolean cleared = false;
                        String message = TraceReportUploader.a(context, queue);
                        JSONObject response = null;
                        try {
                            if (!TextUtils.isEmpty(message)) {
                                response = new JSONObject(message);
                                status = response.getInt(StringUnscrambler._se_v1("").intern());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (response != null) {
                            if (status == 0) {
                                cleared = true;
                            }
                        }
                        if (cleared) {
                            TraceReportUploader.a(context);
                            queue.clear();
                        } else {
                            TraceReportUploader.a(
                                    context,
                                    queue,
                                    mode
                            );
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void b(Context context, Queue<String> queue, int mode) {
        JSONArray array = new JSONArray();
        if (queue != null && !queue.isEmpty()) {
            Iterator<String> iterator = queue.iterator();
            int count = 0;
            while (iterator.hasNext()) {
                String item = iterator.next();
                try {
                    JSONObject object = new JSONObject(item);
                    // skipped entries do not count towards the limit
                    if (mode == -1 && object.getInt(StringUnscrambler._se_v1("").intern()) == 0) {
                        continue;
                    }
                    array.put(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (++count > 10) {
                    break;
                }
            }
        }
        String payload;
        if (array.length() > 0) {
            try {
                payload = Helper.eneulret(array.toString());
            } catch (Exception e) {
                e.printStackTrace();
                payload = null;
            }
        } else {
            payload = "";
        }
        if (!TextUtils.isEmpty(payload)) {
            TraceCacheFile.a(context, payload);
        }
    }

    private synchronized static Queue<String> c(Context context, List<String> list, int mode) {
        ConcurrentLinkedQueue<String> queue = new ConcurrentLinkedQueue<>();
        String str = TraceCacheFile.a(context);
        if (!TextUtils.isEmpty(str)) {
            byte[] byte_arr = Helper.dneulret(cn.com.chinatelecom.account.api.a.c_2.a(str));
            String decoded = new String(byte_arr);
            try {
                JSONArray jsonArray = new JSONArray(decoded);
                int length = jsonArray.length();
                for (int i = 0; i < length && i <= 10; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        queue.add(jsonObject.toString());
                    }
                }
                TraceCacheFile.a(context, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mode == -1) {
            Iterator<String> iterator = list.iterator();
            while (iterator.hasNext()) {
                String item = iterator.next();
                try {
                    JSONObject jsonObject = new JSONObject(item);
                    if (jsonObject.getInt(StringUnscrambler._se_v1("").intern()) != 0) {
                        queue.add(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (mode == 0) {
            queue.addAll(list);
        }
        // keep at most ten entries, dropping the oldest
        while (queue.size() > 10) {
            queue.poll();
        }
        return queue;
    }

    private static void c(Context context) {
        TraceCacheFile.a(context, "");
    }
}
