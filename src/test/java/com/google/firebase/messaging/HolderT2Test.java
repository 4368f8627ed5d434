/*
 * Drives two uses of t_2 under Robolectric. First, as the builder returned by
 * ImageCompressor.with, it queues one PNG and compresses it into a folder while a listener records
 * start and success. Second, it receives a canned OkHttp response and then a failure, both called
 * directly on the test thread with a null call object. The compress test pumps the main looper
 * while waiting, so listener calls posted there can run.
 */
package com.google.firebase.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import app.captcha.DocumentCache;
import app.captcha.DownloadListener;
import app.media.loader.CompressListener;
import app.media.loader.ImageCompressor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** t_2, the holder several screens use: the image-compress builder and the download callback. */
@RunWith(RobolectricTestRunner.class)
public class HolderT2Test {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void queuedImageIsCompressedIntoTheFolder() throws Exception {
        // A real 40×30 PNG is written to the cache dir so the compressor has decodable input.
        // try-with-resources closes the stream before the file is queued.
        File source = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> events = new ArrayList<>();
        List<File> results = new ArrayList<>();
        t_2 builder = ImageCompressor.with(app);
        builder.e(Uri.fromFile(source));
        // Fields a and c are set after e(...) has queued the source, and both must be in place
        // before d() is called.
        builder.a = new File(app.getCacheDir(), "compressed").getPath();
        builder.c = new CompressListener() {
            public void onStart() { events.add("start"); }
            public void onSuccess(int index, File file) { events.add("done " + index); results.add(file); }
            public void onError(int index, Throwable error) { events.add("error " + error); }
        };
        builder.d();
        // Up to 200 rounds of idling the main looper and sleeping 10 ms (about two seconds) give
        // background work time to post its callbacks. The loop stops once two events have arrived.
        for (int i = 0; i < 200 && events.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Index 0 is the position of the only queued image. Any failure would add an "error ..."
        // entry instead and break this exact comparison.
        assertEquals("[start, done 0]", events.toString());
        // The cast is needed because field a is not declared as String. The output must lie under
        // that folder and be non-empty.
        assertTrue(results.get(0).getPath().startsWith((String) builder.a) && results.get(0).length() > 0);
    }

    @Test
    public void downloadReportsProgressAndTheEnd() {
        List<String> events = new ArrayList<>();
        t_2 download = new t_2();
        // The URL is never fetched. The response is built locally and handed straight to
        // onResponse, so this address only supplies text to cut the name from.
        String url = "http://127.0.0.1/files/app.apk";
        download.a = url;
        download.b = new DownloadListener() {
            public void onError() { events.add("error"); }
            public void onErrorMessage(String message) { events.add("end " + message); }
            public void onProgress(long downloaded, long total) { events.add(downloaded + "/" + total); }
        };
        download.c = app;
        download.d = new DocumentCache();
        Request request = new Request.Builder().url(url).build();
        // A 200 response with a ten-byte body would allow a 10/10 progress entry, yet none appears
        // in the expected list.
        Response response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/octet-stream"), new byte[10])).build();

        download.onResponse(null, response);
        // onFailure with an IOException adds the second "error". Both entry points therefore
        // report through onError, not onErrorMessage.
        download.onFailure(null, new java.io.IOException("offline"));
        // The separator whose last place starts the file name is a hidden string (""), so cutting the name out of the
        // URL fails and the download ends in onError (buildFilePath's storage-state check is hidden too).
        assertEquals("[error, error]", events.toString());
    }
}
