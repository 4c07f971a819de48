/*
 * Process-wide entry point for event transport. initialize builds a RuntimeComponent once from a
 * Context and stores it in the volatile instance, and getInstance resolves the runtime through
 * that component's provider. The runtime holds two clocks, the scheduler and the uploader used by
 * senders. newEventSource creates a TransportProvider bound to a "cct" backend job that describes
 * the destination.
 */
package transport.runtime;

import android.content.Context;

import api.PayloadEncoding;
import cct.BackendDestination;
import clock.TimeSource;
import runnables.IndexedRunnable;
import app.transport.TransportComponent;
import upload.EventUploader;
import upload.WorkStarter;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;

public final class TransportRuntime {
    public static volatile RuntimeComponent instance;
    public final TimeSource uptimeClock;
    public final TimeSource wallClock;
    public final TransportComponent scheduler;
    public final EventUploader eventStore;

    public TransportRuntime(TimeSource uptimeClock, TimeSource wallClock, TransportComponent scheduler, EventUploader eventStore, WorkStarter workStarter) {
        this.uptimeClock = uptimeClock;
        this.wallClock = wallClock;
        this.scheduler = scheduler;
        this.eventStore = eventStore;
        workStarter.getClass();
        IndexedRunnable event = new IndexedRunnable(16, workStarter);
        // Construction queues an IndexedRunnable built with 16 on the starter's own executor, so
        // creating a runtime starts that work at once.
        workStarter.executor.execute(event);
    }

    public static TransportRuntime getInstance() {
        RuntimeComponent component = instance;
        if (component != null) {
            return (TransportRuntime) component.runtimeProvider.get();
        }
        // Calling this before initialize fails here instead of returning null.
        throw new IllegalStateException("Not initialized!");
    }

    public static void initialize(Context context) {
        // The volatile read skips the lock once the instance is set, and the second check under
        // the class lock means racing threads build only one component.
        if (instance == null) {
            synchronized (TransportRuntime.class) {
                if (instance == null) {
                    RuntimeComponentBuilder builder = new RuntimeComponentBuilder();
                    context.getClass();
                    builder.context = context;
                    instance = builder.build();
                }
            }
        }
    }

    public final TransportProvider newEventSource(BackendDestination destination) {
        Set set;
        if (destination != null) {
            set = Collections.unmodifiableSet(BackendDestination.supportedEncodings);
        } else {
            set = Collections.singleton(new PayloadEncoding("proto"));
        }
        TransportJobBuilder builder = TransportJob.builder();
        destination.getClass();
        builder.backendName = "cct";
        String endPoint = destination.endPoint;
        String apiKey = destination.apiKey;
        // Extras are null only when both endpoint and key are null; otherwise they are the UTF-8
        // bytes of "1$", the endpoint, a backslash and the key, with a null key written as empty,
        // so endpoint E and key K give 1$E\K.
        builder.extras = (apiKey == null && endPoint == null) ? null : ("1$" + endPoint + "\\" + (apiKey == null ? "" : apiKey)).getBytes(Charset.forName("UTF-8"));
        return new TransportProvider(set, builder.build(), this);
    }
}
