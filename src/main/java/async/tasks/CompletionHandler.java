package async.tasks;

/**
 * Handles a task's completion for a ListenerQueue.
 */
interface CompletionHandler< TResult > {

    void onComplete(Task< TResult > task);
}
