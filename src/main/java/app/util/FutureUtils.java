/*
 * Reads the result of a future that must already be done. It retries get after interrupts and then
 * restores the thread's interrupt flag, so callers still see the interrupt. The value itself is
 * discarded; only the failure matters to callers.
 */
package app.util;

import java.util.concurrent.ExecutionException;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class FutureUtils {
    public static void getUninterruptibly(ListenableFuture listenableFuture) throws ExecutionException {
        boolean z = false;
        // A future that is not yet done throws IllegalStateException naming the future, so this
        // method never waits for completion.
        if (listenableFuture.isDone()) {
            while (true) {
                try {
                    listenableFuture.get();
                    break;
                } catch (InterruptedException unused) {
                    // The interrupt is remembered and get is retried until it returns or fails
                    // with something other than an interrupt.
                    z = true;
                } catch (Throwable th) {
                    if (z) {
                        Thread.currentThread().interrupt();
                    }
                    // ExecutionException and any other failure propagate, after the interrupt flag
                    // is restored if an interrupt was seen.
                    throw th;
                }
            }
            if (z) {
                Thread.currentThread().interrupt();
                return;
            }
            return;
        }
        throw new IllegalStateException(String.format("Future was expected to be done: %s", listenableFuture));
    }
}
