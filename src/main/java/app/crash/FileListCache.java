/*
 * Persists per-code lists as serialized files in a private app directory, and reads per-code
 * boolean flags from SharedPreferences. A single process-wide instance is made on the first
 * getInstance call and keeps the first context passed in. The list file for a code is named by the
 * code's decimal value, so saveList and loadList with the same code reach the same file. Every
 * instance method is synchronized on the instance, so a save and a load never interleave.
 */
package app.crash;

import android.content.Context;
import android.content.SharedPreferences;

import apkmanager.stringen.v1.StringUnscrambler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.List;

public final class FileListCache {
    public static FileListCache instance;
    /**
     * Taken once, when the class is loaded.
     */
    public static final long createdAt = System.currentTimeMillis();

    public Context context;
    /**
     * Process name appended to flag keys, so each process of the app reads its own flag.
     */
    public String keySuffix;
    public HashMap memoryCache;
    public SharedPreferences prefs;

    public static synchronized FileListCache getInstance(Context context)
    {
        // Later calls ignore their context argument and return the first instance.
        if(instance == null)
        {
            FileListCache cache = new FileListCache();
            cache.context = context;
            cache.memoryCache = new HashMap();
            cache.keySuffix = AppInfo.getInstance().processName;
            cache.prefs = context.getSharedPreferences(StringUnscrambler.unscramble("").intern(), 0);
            instance = cache;
        }
        return instance;
    }

    public final synchronized void saveList(int code, List list) {
        try {
            // The file name is the code itself: code 42 writes to a file named 42 inside the
            // private directory, replacing any earlier file.
            File cachePath = new File(context.getDir(StringUnscrambler.unscramble("").intern(), 0), String.valueOf(code));
            ObjectOutputStream oos = null;
            try {
                oos = new ObjectOutputStream(new FileOutputStream(cachePath));
                oos.writeObject(list);
            }
            catch(IOException e) {
            	e.printStackTrace();
            	ReportUtils.log(StringUnscrambler.unscramble("").intern(), 0);
            }
            finally {
                if(oos != null)
    				oos.close();
            }
        }
        catch(Exception e1) {
            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 3);
        }
    }


    public final synchronized boolean isEnabled(int servicecode)
    {
        // A missing key or a failing lookup yields true.
        boolean flag = true;
        try
        {
            // The key is the code, then a fixed infix, then the process name.
            flag = prefs.getBoolean((new StringBuilder(String.valueOf(servicecode))).append(StringUnscrambler.unscramble("").intern()).append(keySuffix).toString(), flag);
            TaskScheduler taskscheduler = TaskScheduler.getInstance();
            // A PrefsCheckTask for this code is queued after the read; the value returned is the
            // one just read, not anything the task produces.
            Runnable runnable = new PrefsCheckTask(this, servicecode, 1);
            taskscheduler.execute(runnable);
        }
        catch(Exception exception)
        {
            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 3);
        }
        return flag;
    }

    public final synchronized List loadList(int servicecode)
    {
        File file = null;
        ObjectInputStream objectinputstream = null;
        try
        {
        	file = new File(context.getDir(StringUnscrambler.unscramble("").intern(), 0), String.valueOf(servicecode));
            // A code that was never saved yields null without logging.
            if(!file.exists()) {
            	return null;
            }        	
        }
        catch(Exception e) {
        	ReportUtils.log(StringUnscrambler.unscramble("").intern(), 3);
        	return null;
        }

        try {
            try {
    	        objectinputstream = new ObjectInputStream(new FileInputStream(file));
    	        // The cast assumes the file was written by saveList.
    	        return (List)objectinputstream.readObject();
            }	
            catch(IOException ioexception) {
            	ReportUtils.log(StringUnscrambler.unscramble("").intern(), 0);
            }
        	catch(ClassNotFoundException c) {
        		ReportUtils.log(StringUnscrambler.unscramble("").intern(), 0);
        	}
            finally {
    	        if(objectinputstream != null)
    	            objectinputstream.close();
            }
        }
        catch(Exception exception) {
            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 3);
        }
        // Null is returned for every read failure as well as for a missing file, so callers cannot
        // tell them apart.
        return null;
    }
}
