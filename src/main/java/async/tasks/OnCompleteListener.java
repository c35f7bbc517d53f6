package async.tasks;

/**
 * Called once when a task completes.
 */
public interface OnCompleteListener< TResult > {

    void onComplete(Task< TResult > task);
}
