package async.tasks;

import java.util.concurrent.Executor;

/**
 * The outcome of work that completes once, with a result or an exception.
 */
public abstract class Task< TResult > {

    /***
     * Adds a listener that is called on the given executor once this task completes, or at once
     * if it has completed already.
     */
    public abstract Task< TResult > addOnCompleteListener(
            Executor executor,
            OnCompleteListener< TResult > listener);

    /***
     * Returns the exception that failed this task, or null.
     */
    public abstract Exception getException();

    /***
     * Returns the result set for this task, or null.
     */
    public abstract TResult getResult();

    /***
     * Returns true if this task has completed without an exception.
     */
    public abstract boolean isSuccessful();
}
