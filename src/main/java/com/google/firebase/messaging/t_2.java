package com.google.firebase.messaging;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import app.captcha.DocumentCache;
import app.captcha.DownloadListener;
import app.media.loader.CompressListener;
import app.media.loader.ImageCompressor;
import app.media.loader.LoadTask;
import app.media.loader.UriSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class t_2 implements Callback {
   public static t_2 e;
   public Object a;
   public Object b;
   public Object c;
   public Object d;

   public static synchronized t_2 a() {
      if(e == null) {
         t_2 instance = new t_2();
         instance.a = null;
         instance.b = null;
         instance.c = null;
         instance.d = new ArrayDeque<>();
         e = instance;
      }
      return e;
   }

   public boolean b(Context context) {
      if(this.c == null) {
         this.c = context.checkCallingOrSelfPermission(StringUnscrambler.unscramble("").intern()) == 0;
      }

      if(!(Boolean)this.c) {
         String tag = StringUnscrambler.unscramble("").intern();
         if(Log.isLoggable(tag, 3)) {
            Log.d(tag, StringUnscrambler.unscramble("").intern());
         }
      }

      return (Boolean)this.c;
   }

   public boolean c(Context context) {
      if(this.b == null) {
         this.b = context.checkCallingOrSelfPermission(StringUnscrambler.unscramble("").intern()) == 0;
      }

      if(!(Boolean)this.b) {
         String tag = StringUnscrambler.unscramble("").intern();
         if(Log.isLoggable(tag, 3)) {
            Log.d(tag, StringUnscrambler.unscramble("").intern());
         }
      }

      return (Boolean)this.b;
   }

   public void d() {
      ImageCompressor compressor = new ImageCompressor();
      compressor.path = (String)this.a;
      ArrayList sources = (ArrayList)this.d;
      CompressListener listener = (CompressListener)this.c;
      compressor.listener = listener;
      compressor.quality = 100;
      compressor.handler = new Handler(Looper.getMainLooper(), compressor);
      Context context = (Context)this.b;
      if(sources != null && sources.size() != 0) {
         Iterator iterator = sources.iterator();

         // Each queued source is handed to the serial executor and dropped from the queue.
         while(iterator.hasNext()) {
            UriSource source = (UriSource)iterator.next();
            AsyncTask.SERIAL_EXECUTOR.execute(new LoadTask(compressor, context, source));
            iterator.remove();
         }
      } else if(listener != null) {
         listener.onError(-1, new NullPointerException(StringUnscrambler.unscramble("").intern()));
      }
   }

   public void e(Uri uri) {
      ((ArrayList)this.d).add(new UriSource(this, uri));
   }

   @Override
   public void onFailure(Call call, IOException exception) {
      ((DownloadListener)this.b).onError();
   }

   @Override
   public void onResponse(Call call, Response response) {
      DownloadListener callback = (DownloadListener)this.b;
      ((DocumentCache)this.d).call = call;
      byte[] buffer = new byte[2048];
      InputStream input = null;
      FileOutputStream output = null;

      try {
         Context context = (Context)this.c;
         String url = (String)this.a;
         String path = DocumentCache.buildFilePath(context, url.substring(url.lastIndexOf(StringUnscrambler.unscramble("").intern()) + 1));
         input = response.body().byteStream();
         long contentLength = response.body().contentLength();
         File file = new File(path);
         file.getAbsolutePath();
         output = new FileOutputStream(file);
         long downloaded = 0L;

         while(true) {
            int read = input.read(buffer);
            if(read == -1) {
               break;
            }

            output.write(buffer, 0, read);
            downloaded += (long)read;
            callback.onProgress(downloaded, contentLength);
         }

         output.flush();
         callback.onErrorMessage(file.getAbsolutePath());
      } catch (Exception exception) {
         callback.onError();
         exception.printStackTrace();
      } finally {
         if(input != null) {
            try {
               input.close();
            } catch (IOException ignored) {
            }
         }

         if(output != null) {
            try {
               output.close();
            } catch (IOException exception) {
               exception.printStackTrace();
            }
         }
      }
   }
}
