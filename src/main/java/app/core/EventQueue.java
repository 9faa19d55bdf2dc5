/*
 * Producers call offer from any thread. The first offer starts one daemon thread, which takes
 * items in order and passes each one to the consumer until the thread is interrupted.
 */
package app.core;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * A queue whose items are handed, in order, to its consumer on one background thread.
 */
public final class EventQueue<T> {
    public interface Consumer {
        void consume(Object item);
    }

    public static final class Builder<T> {
        public Consumer consumer;
    }

    public final LinkedBlockingQueue<T> queue = new LinkedBlockingQueue<>();
    public final Consumer consumer;
    public Thread worker;

    public EventQueue(Builder<T> builder) {
        this.consumer = builder.consumer;
    }

    /** Adds the item; the consumer thread is started on the first offer. */
    public void offer(T item) {
        // Null items are dropped, because a LinkedBlockingQueue cannot hold null.
        if (item == null) {
            return;
        }
        queue.offer(item);
        // The item is queued before this check. The lock makes sure only one worker is ever
        // created, even when two threads offer at once.
        synchronized (this) {
            if (worker == null) {
                worker = new Thread(this::drain, "EventQueue");
                worker.setDaemon(true);
                worker.start();
            }
        }
    }

    public void drain() {
        while (true) {
            T item;
            try {
                item = queue.take();
            } catch (InterruptedException e) {
                return;
            }
            try {
                consumer.consume(item);
            } catch (RuntimeException e) {
                // A runtime failure in the consumer is logged, and the loop goes on to the next
                // item.
                AnalyticsLogger.logException(e);
            }
        }
    }
}
