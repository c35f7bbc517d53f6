/*
 * Wraps an OnCompleteListener as a CompletionHandler: when a task completes, onComplete posts the
 * listener call to the given executor, so the listener runs on that executor's thread.
 */
package async.tasks;

import java.util.concurrent.Executor;

class CompleteDispatcher<TResult> implements CompletionHandler< TResult > {

    private final Object lock = new Object();
    private final Executor executor;
    private OnCompleteListener< TResult > listener;

    public CompleteDispatcher(final Executor executor, final OnCompleteListener< TResult > listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(final Task< TResult > task) {
        synchronized(lock) {
            if (this.listener == null) return;
        }

        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                // The listener is checked again inside the runnable because the runnable reads it
                // later, on the executor's thread, after onComplete has returned.
                synchronized(lock) {
                    if (listener != null) {
                        listener.onComplete(task);
                    }
                }
            }
        });
    }
}
