package app.chat;

import org.greenrobot.eventbus.EventBus;

/** The app's one event bus: posts go to EventBus's default bus, where the screens register. */
public class EventBusManager {
    private static volatile EventBusManager instance;

    private final EventBus eventBus;

    private EventBusManager(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public static EventBusManager getInstance() {
        if (instance == null) {
            synchronized (EventBusManager.class) {
                if (instance == null) {
                    instance = new EventBusManager(EventBus.getDefault());
                }
            }
        }
        return instance;
    }

    public static EventBusManager getDefault() {
        return getInstance();
    }

    public void post(Object event) {
        eventBus.post(event);
    }

    /** Delivers a queued post (TaskRunner kind 17 drains the queue with it). */
    public void dispatch(RequestQueueNode node) {
        Object event = node.event;
        node.event = null;
        node.next = null;
        eventBus.post(event);
    }
}
