package async.tasks;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Handlers waiting for a task to complete. Each handler is called once, in the order added; one
 * thread at a time drains the queue, and a handler added while it drains is called by it too.
 */
class ListenerQueue< TResult > {

    private final Object lock = new Object();
    private final Queue< CompletionHandler< TResult > > handlers =
            new ArrayDeque< CompletionHandler< TResult > >();
    private boolean notifying;

    public void add(CompletionHandler< TResult > handler) {
        synchronized(this.lock) {
            this.handlers.add(handler);
        }
    }

    public void notifyListeners(Task< TResult > task) {
        synchronized(this.lock) {
            // Another thread is draining the queue and will call what is in it.
            if (this.notifying) return;
            this.notifying = true;
        }

        while (true) {
            CompletionHandler< TResult > handler;
            synchronized(this.lock) {
                handler = this.handlers.poll();
                if (handler == null) {
                    this.notifying = false;
                    return;
                }
            }
            // Called outside the lock, so a handler may add to this queue.
            handler.onComplete(task);
        }
    }
}
