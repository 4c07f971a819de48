/*
 * Holds the collaborators that DispatchTask's variant 0 reads: the backend registry used to find a
 * backend by name and the serial executor that receives the encoded event. It also holds an
 * executor, an uploader and a scheduler clock; all are set once by the constructor.
 */
package app.transport;

import backends.BackendRegistry;

import executors.ExecutorHolder;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import runtime.TransportService;

import scheduling.SchedulerClock;

import upload.Uploader;

public final class TransportRuntime implements TransportComponent {
    /**
     * Static logger named after TransportService, shared by all instances. DispatchTask writes to
     * it when a backend is missing or sending fails.
     */
    public static final Logger logger = Logger.getLogger(TransportService.class.getName());
    public final BackendRegistry backends;
    public final SchedulerClock clock;
    public final Executor executor;
    public final ExecutorHolder sequentialExecutor;
    public final Uploader storage;

    public TransportRuntime(Executor executor2, BackendRegistry backendRegistry, Uploader uploader, SchedulerClock schedulerClock, ExecutorHolder serialExecutor) {
        this.executor = executor2;
        this.backends = backendRegistry;
        this.storage = uploader;
        this.clock = schedulerClock;
        this.sequentialExecutor = serialExecutor;
    }
}
