/*
 * Acts both as the ping posted to the watched looper and as a bounded store of stack samples from
 * that looper's thread. When the looper runs it, run marks the monitor idle and restores the
 * default timeout, which the watchdog reads to tell whether the thread is responsive.
 * captureSample records the current stack of the looper thread, and collectRecentSamples hands out
 * each fresh sample once. Capture and collection both lock the samples list.
 */
package app.crash;

import android.os.Handler;

import apkmanager.stringen.v1.StringUnscrambler;

import java.util.ArrayList;
import java.util.LinkedList;

public final class LooperMonitor implements Runnable {
    /**
     * Samples older than this many milliseconds are never returned by collectRecentSamples.
     */
    private static final long SAMPLE_EXPIRE_INTERVAL = 200000L;
    public long tickTime;
    public final LinkedList samples = new LinkedList();
    public final Handler handler;
    /**
     * The watchdog can change it, and both run and startWatchdog set it back to 5000.
     */
    public long timeoutMillis;
    public final long defaultTimeoutMillis;
    /**
     * True when no ping is pending; it starts true so that the first watchdog pass posts one.
     */
    public boolean idle;
    
    public LooperMonitor(Handler handler1) {
        handler = handler1;
        timeoutMillis = 5000L;
        defaultTimeoutMillis = 5000L;
        idle = true;
    }
    
    public final ArrayList collectRecentSamples() {
        long currentTime = System.currentTimeMillis();
        ArrayList results;
        synchronized(samples) {
            results = new ArrayList(samples.size());
            
            for(int i = 0; i < samples.size(); i++) {
                LogEntry e = (LogEntry)samples.get(i);
                // Collected samples stay in the list until evicted, but they are never returned
                // twice.
                if (e.collected == false) {
                	// With the 200000 ms limit, a sample taken at 1000 is still returned at 200999
                	// and skipped from 201000 on.
                	if (currentTime - e.timestamp < SAMPLE_EXPIRE_INTERVAL) {                		
                		results.add(e);
                		e.collected = true;
                	}
                }
            }
        }
        return results;
    }
    
    public final void captureSample() {
        StringBuilder buffer = new StringBuilder(1024);
        System.nanoTime();
        try {        	
        	StackTraceElement stack[] = handler.getLooper().getThread().getStackTrace();
        	
        	// An empty stack still yields a sample, holding a fixed marker text.
        	if (stack.length == 0)
        		buffer.append(StringUnscrambler.unscramble("").intern());
        	else {
        		for (StackTraceElement e : stack) {
        			buffer.append(e);
        			buffer.append(StringUnscrambler.unscramble("").intern());
        		}
        	}
    	} 
        catch(SecurityException ex) {
        	buffer.append(StringUnscrambler.unscramble("").intern());
        	buffer.append(ex.getMessage());
        	buffer.append(StringUnscrambler.unscramble("").intern());
        	ReportUtils.logThrowable(2, ex);
        }      
        System.nanoTime();
        String stackTrace = buffer.toString();
        long currentTimeMS = System.currentTimeMillis();
        LogEntry sample = new LogEntry();
        sample.threadName = "";
        sample.stackTrace = "";
        sample.collected = false;
        
        if (stackTrace == null)
        	stackTrace = "";
        
        sample.stackTrace = stackTrace; 
        sample.timestamp = currentTimeMS;
        sample.collected = false;
        String threadName = handler.getLooper().getThread().getName();
        
        if (threadName == null) {
        	threadName = "";
        }
        
        sample.threadName = threadName;
        
        synchronized(samples) {
	        // Keeps at most 32 samples and drops the oldest first, so the 33rd capture evicts the
	        // first.
	        while(samples.size() >= 32)
	            samples.remove(0);
	        
	        samples.add(sample);
        }
    }
    
    @Override
	public final void run() {
        // Runs on the watched looper, so reaching here shows the thread processed the ping.
        idle = true;
        timeoutMillis = defaultTimeoutMillis;
	}
}
