/*
 * Holds four untyped fields that two methods read in different ways. get() treats them as
 * providers and fills a new t_2 with the resolved executor, event store, scheduler and guard.
 * toJsonString casts them to strings and a JSONObject and writes them under four keys. getInstance
 * hands out one shared instance created on first use.
 */
package app.quicklogin;

import apkmanager.stringen.v1.StringUnscrambler;

import com.google.firebase.messaging.t_2;

import deferred.DeferredProvider;
import guard.SynchronizationGuard;
import scheduling.WorkScheduler;

import t1.EventStore;

import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushMessagingFactory implements app.lifecycle.LifecycleHook {
    /**
     * The kind of value each field needs depends on the caller: get() needs providers and
     * toJsonString needs strings and a JSONObject; any other kind fails with a ClassCastException.
     */
    public Object eventProvider;
    public Object executorProvider;
    public Object policyProvider;
    public Object senderId;

    public static PushMessagingFactory getInstance() {
        // Double-checked locking: the volatile instance lets the unlocked first check see a fully
        // built object, and the second check inside the lock stops two threads from both creating
        // one.
        if (instance == null) {
            synchronized (PushMessagingFactory.class) {
                if (instance == null) {
                    instance = new PushMessagingFactory();
                }
            }
        }
        return instance;
    }

    @Override
    public Object get(){
        Executor executor = (Executor) ((app.provider.LazyProvider)executorProvider).get();
        // senderId is resolved here as the provider of the event store.
        EventStore eventStore = (EventStore) ((app.provider.LazyProvider) this.senderId).get();
        WorkScheduler scheduler = (WorkScheduler) ((DeferredProvider) this.policyProvider).get();
        SynchronizationGuard syncGuard = (SynchronizationGuard) ((app.provider.LazyProvider)eventProvider).get();

        t_2 initializer = new t_2();
        initializer.a = executor;
        initializer.b = eventStore;
        initializer.c = scheduler;
        initializer.d = syncGuard;

        return initializer;
    }

    /**
     * Sets only senderId; the other three fields stay null.
     */
    public PushMessagingFactory(String senderId) {

        this.senderId = senderId;
    }

    public PushMessagingFactory() {
    }

    public String toJsonString() throws JSONException
    {
        JSONObject json = new JSONObject();

        String mConsentId = (String)eventProvider;
        json.put(StringUnscrambler._se_v1("").intern(), mConsentId);

        String mReason = (String)executorProvider;
        json.put(StringUnscrambler._se_v1("").intern(), mReason);

        // policyProvider must hold a JSONObject here, so it is written as a nested object rather
        // than a string.
        JSONObject mContent = (JSONObject)policyProvider;
        json.put(StringUnscrambler._se_v1("").intern(), mContent);

        String mOrigin = (String)senderId;
        json.put(StringUnscrambler._se_v1("").intern(),mOrigin);

        return json.toString();
    }

    public static volatile PushMessagingFactory instance;
}
