/*
 * Checks CompletableTask and its listener dispatch against a shared log. It covers which listener
 * kinds fire for each outcome and that only the first completion counts. It also checks how a
 * success continuation passes on the outcome of the task it returns, including a null return.
 */
package app.tasks.internal;

import static org.junit.Assert.*;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TasksTest {
    private final List<String> log = new ArrayList<>();

    private CompletableTask<String> listened() {
        CompletableTask<String> t = new CompletableTask<>();
        // The casts choose among Task's overloaded a methods, all of which take single-method
        // interfaces.
        t.a((OnSuccessListener<String>) r -> log.add("success " + r));
        t.a((OnFailureListener) e -> log.add("failure " + e.getMessage()));
        t.a((OnCanceledListener) () -> log.add("cancel"));
        t.a((OnCompleteListener<String>) x -> log.add("complete"));
        return t;
    }

    @Test
    public void eachOutcomeReachesOnlyItsOwnListeners() {
        listened().a("r");
        listened().a(new IOException("x"));
        listened().f();
        // Each task logs its outcome-specific listener before its complete listener, following
        // registration order, and no other listener kind fires.
        assertEquals(Arrays.asList("success r", "complete", "failure x", "complete",
                "cancel", "complete"), log);
    }

    @Test
    public void listenerAddedAfterCompletionRunsOnce() {
        CompletableTask<String> t = new CompletableTask<>();
        t.a("r");
        // Registered after success, so it runs at once. The later a("s") and f() are ignored,
        // leaving only r in the log.
        t.a((OnSuccessListener<String>) log::add);
        t.a("s");
        t.f();
        assertEquals(Arrays.asList("r"), log);
    }

    private Task<String> then(Task<String> returned) {
        CompletableTask<String> t = new CompletableTask<>();
        // A direct executor runs the continuation inline when t succeeds, so next is settled by
        // returned alone.
        Task<String> next = t.a(Runnable::run, (SuccessContinuation<String, String>) r -> returned);
        t.a("go");
        return next;
    }

    @Test
    public void continuationForwardsTheTaskItReturns() {
        CompletableTask<String> ok = new CompletableTask<>();
        CompletableTask<String> bad = new CompletableTask<>();
        CompletableTask<String> gone = new CompletableTask<>();
        Task<String> fromOk = then(ok);
        Task<String> fromBad = then(bad);
        Task<String> fromGone = then(gone);
        ok.a("r");
        bad.a(new IOException("x"));
        gone.f();
        assertEquals("r", fromOk.b());
        assertEquals("x", fromBad.a().getMessage());
        assertTrue(fromGone.c());
        // A continuation that returns null fails the next task with NullPointerException instead
        // of leaving it pending.
        assertTrue(then(null).a() instanceof NullPointerException);
    }
}
