package app.chat;

/** One queued post: its event and the next node in the queue (ServiceHelper's enqueue/dequeue). */
public final class RequestQueueNode {
    public Object event;
    public RequestQueueNode next;

    public RequestQueueNode(Object event) {
        this.event = event;
    }
}
