/*
 * Detects a stalled main thread by pinging it from a background thread about every 500 ms. Each
 * ping posts the LooperMonitor to the main looper and records when it was posted. If the main
 * thread has not run it within timeoutMillis while the watchdog is armed, one report is logged.
 * After that report, and only when enabled is set, the loop captures main-thread stack samples at
 * a thinning rate. startWatchdog creates the monitor and starts the thread, and arm turns
 * detection on.
 */
package app.crash;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import apkmanager.stringen.v1.StringUnscrambler;

public final class AnrWatchdog extends Thread { 
    /**
     * Checked at the top of each loop pass; setting it ends the thread after the current sleep.
     */
    public boolean quit; 
    public boolean reported;

    /**
     * Only while armed does checkTick compare the pending ping against the timeout; it is cleared
     * once a report is made.
     */
    public boolean armed;
    
    /**
     * Counts loop passes beyond the 5010 ms mark so that samples can be spaced out.
     */
    public int repeatCount;
    
    public LooperMonitor monitor = null;
    /**
     * Gates stack sampling after a report; stall detection itself does not depend on it.
     */
    public boolean enabled = false;
    
    public final synchronized void checkTick(LooperMonitor looper) {
    	// Once a stall has been reported, no further check is made here.
    	if (reported)
    		return;
    		
    	if (armed) {    		
    		// A ping posted at 10000 with a 5000 ms timeout counts as stalled from 15000 on, as
    		// long as the looper has not run it.
    		boolean tick = !looper.idle && SystemClock.uptimeMillis() >= looper.tickTime + looper.timeoutMillis;    		
    		
    		if (tick) { 
    			ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1);    			
                reported = true;
                armed = false;
            }
    	}
    }

    public final void startWatchdog() {
        Handler handler = new Handler(Looper.getMainLooper());
        LooperMonitor current = monitor;
        if(current != null) {
        	// Reusing an existing monitor only restores its timeout; its pending ping state is
        	// kept.
        	current.timeoutMillis = 5000L;
        } else {
            handler.getLooper().getThread().getName();
            monitor = new LooperMonitor(handler);
        }
        
        // Starting is skipped while the thread runs, and a failed start is logged instead of
        // thrown.
        if(!isAlive()) { 
	        try {
	        	start();
	        } catch (Exception e) {
	        	ReportUtils.logThrowable(3, e);
	        }
        }
    }
    
    public final synchronized void arm() { 
        armed = true; 
    } 

    @Override
    public final void run() {    	 
        // Start time that keeps the wakeups aligned to 500 ms steps.
        long tick = System.currentTimeMillis();
    	
        while(!quit) {
        	try {
	            LooperMonitor looper = monitor;	            
	            
	            if(looper != null) {
                	// A new ping is posted only after the previous one ran, so tickTime marks the
                	// oldest unanswered ping.
                	if (looper.idle) {
                		looper.idle = false;	                    
                        looper.tickTime = SystemClock.uptimeMillis();
                        looper.handler.post(looper);
                    }
	
	                checkTick(looper);
	
    	            boolean catchAnr = false;
    	            if (enabled && reported) {
    		            long interval = SystemClock.uptimeMillis() - looper.tickTime;
    		
    		            // Samples are taken only while the stall is between about 1.5 s and 200 s
    		            // old.
    		            if (interval > 1510L && interval < 199990L) { 
    		                // Up to 5010 ms, every pass samples and resets the counter to 1, so
    		                // the doubling sequence restarts.
    		                if (interval <= 5010L) {
    		                	repeatCount = 1;
    		                	catchAnr = true;		                	
    		                	ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1);
    		                }
    		                else {
    		                	// sample again only when the repeat count reaches a power of two
    		                	repeatCount++;
    		                	// With repeatCount at 2, 4, 8 or 16 the test passes, so samples
    		                	// grow sparser the longer the stall lasts.
    		                	catchAnr = (repeatCount & (repeatCount - 1)) == 0; 
    		                	
    		                	if (catchAnr) {
    		                		ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1);
    			                }
    		                }
    		                
    		            }
    		        }
    	            
    	            if (catchAnr) {
    	            	looper.captureSample();
    	            }
    	            
    	            try {
                        // Sleeps to the next 500 ms boundary after the start time: 1230 ms elapsed
                        // gives 1230 % 500 = 230, so the sleep is 270 ms.
                        Thread.sleep(500L - (System.currentTimeMillis() - tick) % 500L);
                    }
    	            catch(InterruptedException interruptedexception) {
    	            	interruptedexception.printStackTrace();
                    }
                    continue;
	            }
	            // Reached only without a monitor; the break below then ends the thread.
	            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 1);
        	}
        	catch (Exception ex) {
        		ReportUtils.logThrowable(3, ex);
        		// Errors are logged and the loop carries on rather than ending the thread.
        		continue;
        	}
        	catch (OutOfMemoryError ex) {
        		ReportUtils.logThrowable(3, ex);
        		continue;
        	} 
        	break;
        }
    } 
}
