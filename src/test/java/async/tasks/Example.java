package async.tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Completes a task and lets a listener print its result on an executor (see the README).
 */
public class Example {

    public static void main(String[] args) throws InterruptedException {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        CompletableTask< String > task = new CompletableTask< String >();
        task.addOnCompleteListener(executor, done -> System.out.println("Completed: " + done.getResult()));
        task.setResult("Surah Al-Baqarah, 286 verses");
        executor.shutdown();
        executor.awaitTermination(5, TimeUnit.SECONDS);
    }
}
