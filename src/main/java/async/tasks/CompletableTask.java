package async.tasks;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executor;

/**
 * Task whose result or exception is set once from outside. State changes happen under lock, and
 * listeners are notified after the lock is released, so listener code never runs while holding it.
 */
final class CompletableTask< TResult > extends Task< TResult > {

    private final ListenerQueue< TResult > listeners = new ListenerQueue<TResult>();

    private final Object lock = new Object();
    private boolean isDone;
    private TResult result;
    private Exception exception;

    /***
     * Ensures that this task has not yet completed.  This method must be
     * called before attempting to complete this task.
     */
    private void checkNotDone() {
        // Reads isDone, so callers must hold lock. Throws IllegalStateException on a second
        // completion.
        Preconditions.checkState(!isDone, "Task is already complete");
    }

    /***
     * Notifies the listeners of this task if it has already completed.
     */
    private void notifyListenersIfDone() {
        synchronized(this.lock) {
            // A listener added before completion is notified by the setter that completes the
            // task.
            if (!this.isDone) return; // WE WILL NOTIFY LISTENERS LATER
        }

        this.listeners.notifyListeners(this);
    }

    @Override
    public Task< TResult > addOnCompleteListener(
            Executor executor,
            OnCompleteListener< TResult > listener) {

        // The listener is queued before the done check. Checking first could miss a completion
        // that lands between the check and the add, and the listener would never be called.
        this.listeners.add(
                new CompleteDispatcher< TResult >(executor, listener));
        notifyListenersIfDone();

        return this;
    }

    /***
     * Returns the exception set for this task.
     */
    @Override
    public Exception getException() {
        synchronized(this.lock) {
            return this.exception;
        }
    }

    /***
     * Returns the result set for this task.
     */
    @Override
    public TResult getResult() {
        synchronized(this.lock) {
            return this.result;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized(this.lock) {

            // TRUE IF THIS TASK HAS COMPLETED WITHOUT AN EXCEPTION
            return this.isDone && this.exception == null;
        }
    }

    /***
     * Sets the exception for this task and completes it.
     *
     * @param exception The exception to set for this Task. Cannot be null.
     */
    public void setException(Exception exception) {
        // Null is rejected because isSuccessful treats a null exception as success.
        Preconditions.checkNotNull(exception, "Exception must not be null");

        synchronized(this.lock) {

            // THIS TASK MUST NOT HAVE COMPLETED YET
            checkNotDone();

            this.isDone = true;
            this.exception = exception;
        }

        // Called outside the lock so listeners that read this task's state do not run while the
        // lock is held.
        this.listeners.notifyListeners(this);
    }

    /***
     * Sets the result value for this task and completes it.
     *
     * @param result The result value for this Task.
     */
    public void setResult(TResult result) {
        // A null result is allowed and still counts as success.
        synchronized(this.lock) {

            // THIS TASK MUST NOT HAVE COMPLETED YET
            checkNotDone();

            this.isDone = true;
            this.result = result;
        }

        this.listeners.notifyListeners(this);
    }

    /***
     * Tries to set the exception for this task.
     *
     * @param exception The exception to set for this Task. Cannot be null.
     * @return {@code true} if the exception was set, {@code false} if this task had already completed.
     */
    public boolean trySetException(Exception exception) {
        Preconditions.checkNotNull(exception, "Exception must not be null");

        synchronized(this.lock) {

            // Unlike setException, a task that is already complete is not an error here; it just
            // returns false and keeps the first outcome.
            if (this.isDone) return false;

            this.isDone = true;
            this.exception = exception;
        }

        this.listeners.notifyListeners(this);
        return true;
    }
}
