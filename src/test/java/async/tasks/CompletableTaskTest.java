/*
 * Tests that a CompletableTask completes once, with a result or an exception, and that its
 * listeners run through their own executor whether they are added before or after completion. A
 * third test checks that listeners added from other threads while the task completes are each
 * called exactly once. QueuedExecutor holds listener calls until the test runs them, so a test can
 * count them and check that completion hands each one to the executor instead of calling it.
 */
package async.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicIntegerArray;

public class CompletableTaskTest {

    /** Holds what it is given to run until the test runs it. */
    static class QueuedExecutor implements java.util.concurrent.Executor {
        final List< Runnable > queued = new ArrayList<>();

        @Override
        public void execute(Runnable command) {
            queued.add(command);
        }

        int runAll() {
            int n = queued.size();
            // Iterates over a copy, so a command that calls execute again adds to queued without
            // breaking the loop; clear then drops those additions as well, and n counts only what
            // was queued at the start.
            for (Runnable r : new ArrayList<>(queued)) r.run();
            queued.clear();
            return n;
        }
    }

    @Test
    public void resultReachesListenersAddedBeforeAndAfterOnceOnTheirExecutor() {
        CompletableTask< String > task = new CompletableTask<>();
        QueuedExecutor executor = new QueuedExecutor();
        List< String > heard = new ArrayList<>();
        task.addOnCompleteListener(executor, done -> heard.add("before:" + done.getResult()));
        // Adding a listener to a task that has not completed hands nothing to the executor.
        assertEquals(0, executor.runAll());
        assertFalse(task.isSuccessful());

        task.setResult("done");
        // setResult only queues the listener, so heard stays empty until runAll runs it.
        assertTrue(heard.isEmpty());
        assertEquals(1, executor.runAll());
        // A listener added after completion is queued at once, so one more command runs, and it
        // sees the same result.
        task.addOnCompleteListener(executor, done -> heard.add("after:" + done.getResult()));
        assertEquals(1, executor.runAll());
        assertEquals(List.of("before:done", "after:done"), heard);
        assertTrue(task.isSuccessful());
        assertNull(task.getException());

        // A second completion is refused: both set methods throw IllegalStateException,
        // trySetException returns false, and the first result stays.
        assertThrows(IllegalStateException.class, () -> task.setResult("again"));
        assertThrows(IllegalStateException.class, () -> task.setException(new Exception()));
        assertFalse(task.trySetException(new Exception()));
        assertTrue(task.isSuccessful());
        assertEquals("done", task.getResult());
        // None of the refused attempts queued another listener call.
        assertEquals(0, executor.runAll());
    }

    @Test
    public void exceptionsCompleteOnceAndNullIsRefused() {
        Exception failure = new Exception("failed");
        CompletableTask< String > task = new CompletableTask<>();
        // Both setters refuse null with NullPointerException without completing the task, since
        // setException(failure) still succeeds below.
        assertThrows(NullPointerException.class, () -> task.setException(null));
        assertThrows(NullPointerException.class, () -> task.trySetException(null));
        task.setException(failure);
        assertFalse(task.isSuccessful());
        assertSame(failure, task.getException());
        assertThrows(IllegalStateException.class, () -> task.setResult("late"));

        CompletableTask< String > tried = new CompletableTask<>();
        QueuedExecutor executor = new QueuedExecutor();
        List< Exception > heard = new ArrayList<>();
        tried.addOnCompleteListener(executor, done -> heard.add(done.getException()));
        // trySetException returns true for the first call only, and the listener hears that first
        // exception, not the later one.
        assertTrue(tried.trySetException(failure));
        assertFalse(tried.trySetException(new Exception()));
        executor.runAll();
        assertEquals(List.of(failure), heard);
        assertSame(failure, tried.getException());
    }

    @Test
    public void listenersAddedWhileTheTaskCompletesAreEachCalledOnce() throws Exception {
        // Four threads each add 500 listeners while setResult runs. Each listener increments its
        // own slot, so a slot left at 0 shows a lost call and a slot at 2 shows a doubled one.
        CompletableTask< Integer > task = new CompletableTask<>();
        int threads = 4, each = 500;
        AtomicIntegerArray calls = new AtomicIntegerArray(threads * each);
        CountDownLatch go = new CountDownLatch(1);
        List< Thread > adders = new ArrayList<>();
        for (int t = 0; t < threads; t++) {
            int first = t * each;
            Thread adder = new Thread(() -> {
                try {
                    // All adders wait on go, so their adds start together and overlap setResult on
                    // the main thread.
                    go.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                for (int i = first; i < first + each; i++) {
                    // index copies the loop variable because a lambda can capture only effectively
                    // final locals.
                    int index = i;
                    // Runnable::run calls the listener in whichever thread hands it to the
                    // executor, so no call is left waiting in a queue.
                    task.addOnCompleteListener(Runnable::run, done -> calls.incrementAndGet(index));
                }
            });
            adder.start();
            adders.add(adder);
        }
        go.countDown();
        task.setResult(1);
        // join makes each adder's adds finish, and their effects visible, before the slots are
        // counted.
        for (Thread adder : adders) adder.join();
        for (int i = 0; i < calls.length(); i++) assertEquals("listener " + i, 1, calls.get(i));
    }
}
