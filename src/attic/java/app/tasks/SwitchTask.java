/*
 * Runs one of twenty-one unrelated jobs, chosen by the integer kind, and reads each job's inputs
 * from the two untyped slots primary and secondary, casting them to whatever that job expects.
 * Constructors fix kind and fill the slots; run() switches on kind, and toString() gives a custom
 * description only for kind 0. The jobs cover upload bookkeeping after a future completes,
 * resource-ready delivery, barcode latency aggregation, weak-reference cleanup, detector release,
 * measurement service plumbing, task continuations, request queuing, sign-in results and
 * event-loop dispatch. A caller must put the right object types in the right slots for the kind it
 * chooses, or the casts in run() throw ClassCastException.
 */
package app.tasks;

import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import engine.CallbackEntry;
import engine.CallbackException;
import engine.CallbackList;
import engine.Event;
import engine.LoadJob;

import com.google.android.gms.internal.measurement.i4_2;
import com.google.android.gms.internal.measurement.t0_2;
import com.google.android.gms.internal.play_billing.n0_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.material.textview.km.NMFrqELzCwhBkN;
import com.google.firebase.remoteconfig.zWQp.eVwZCqvj;

import cache.ModelCache;
import cache.OptionsCache;

import support.BarcodeFormat;
import support.BarcodeSetup;
import support.DetectorType;
import support.EventLogger;
import support.EventType;
import support.FutureResults;
import support.KeyView;
import support.LatencyStats;
import support.LogTask;
import support.RandomAccessValues;
import support.SessionInfo;
import support.SetupBuilder;
import support.StatsMultimap;
import support.Values;

import callback.CallbackHandle;

import i3.kUXN.sDOqaNhR;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.RandomAccess;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import detection.DetectorRef;

import measurement.ConditionalProperty;
import measurement.ConsentType;
import measurement.DelayedTask;
import measurement.Flags;
import measurement.Listener;
import measurement.MeasurementComponent;
import measurement.MeasurementFrontend;
import measurement.MeasurementLogger;
import measurement.MeasurementService;
import measurement.MeasurementUtils;
import measurement.PersistedConfig;
import measurement.ServiceClient;
import measurement.ServiceConnection;
import measurement.TaskRunner;
import measurement.UploadRecord;
import measurement.AppMetadata;
import measurement.EventParcel;
import measurement.UserAttribute;

import barcode.BarcodeDetector;
import barcode.OptionsEncoder;

import draw.FirstDrawListener;

import async.CompletionSource;
import async.ContinuationListener;
import async.FailureListener;
import async.PendingTask;
import async.Task;
import async.TaskExecutionException;
import async.TaskExecutors;
import async.TaskFunction;
import async.TaskListener;

import signin.SignInCallbacks;
import signin.SignInCoordinator;

import common.AccessorProxy;
import common.AccessorStub;
import common.AccountAccessor;
import common.Checks;
import common.ResolveAccountResponse;

import builders.RecordBuilder;

import v4.ExecutorPool;
import v4.ThreadAssertions;

import concurrent.BackgroundExecutor;
import concurrent.ThreadChecks;
import concurrent.TrackedReference;

import runnables.ServiceTask;

import request.ResourceRequest;

import startup.StartupTracker;

import session.SessionHelper;

import collections.SparseArrays;

import proto.SessionBuilder;

import text.DescriptionBuilder;

import connection.ConnectionResult;

import auth.SignInResponse;

import client.ApiClient;

import queue.RequestDispatcher;

import requests.Request;

import functional.Callback;

import coroutines.EventLoop;
import coroutines.QueuedTask;

import executor.DirectExecutor;

// Runnable that performs one of several unrelated tasks, selected by kind.
public final class SwitchTask implements Runnable {

    /**
     * Selects the branch taken by run() and toString(); it is final, so a task keeps one behaviour
     * for its whole lifetime.
     */
    public final int kind;

    /**
     * First operand of the chosen job; its runtime type depends on kind, for example the completed
     * future for kind 0, the event logger for kind 2 or the detector for kind 4.
     */
    public Object primary;

    /**
     * Second operand of the chosen job, for example the callback handle for kind 0, the load job
     * for kind 1 or the completion source for kind 4.
     */
    public Object secondary;

    /**
     * Takes the second operand before the first, the reverse of the other three-argument
     * constructor, so callers must match argument order to the overload they pick.
     */
    public SwitchTask(Object second, Object first, int kind, boolean flip) {
        this.secondary = second;
        this.primary = first;
        this.kind = kind;
    }

    /**
     * Stores the first and second operands and the kind in natural order.
     */
    public SwitchTask(Object first, int kind, Object second) {
        this.primary = first;
        this.secondary = second;
        this.kind = kind;
    }

    /**
     * Creates a kind 7 task with both operands null; the fields are public, and case 7 casts and
     * dereferences both, so they must be assigned before run() is called.
     */
    public SwitchTask() {
        this.kind = 7;
    }

    /**
     * Builds a kind 2 aggregation task: the logger holds the pending per-format statistics and the
     * detector reference supplies the thick/thin flag reported with each event.
     */
    public SwitchTask(EventLogger origin, DetectorRef ev) {
        this.kind = 2;
        EventType eventType = EventType.UNKNOWN_EVENT;

        this.primary = origin;
        this.secondary = ev;
    }

    /**
     * Hands the failed task's exception to the failure listener stored in the task listener,
     * reading and calling it while holding the listener's handle monitor; a null listener makes
     * this a no-op.
     */
    private final void notifyFailure() {
        synchronized (((TaskListener) secondary).handle) {
            FailureListener failureListener = (FailureListener) ((TaskListener) secondary).listener;
            if (failureListener != null) {
                Exception exception = ((Task) primary).getException();
                Checks.checkNotNull(exception);
                failureListener.onFailure(exception);
            }
        }
    }

    @Override
    public final void run() {
        // Every branch ends in return, so no case falls through into the next.
        switch (kind) {
            case 0: {
                CallbackHandle fsm = (CallbackHandle) secondary;
                ResultFuture future = (ResultFuture) primary;

                try {
                    // Waits on nothing, because the future is already done here; an
                    // ExecutionException is unwrapped to its cause and other runtime errors are
                    // passed as they are, and either way the upload bookkeeping below is skipped.
                    FutureResults.getDone(future);
                } catch (ExecutionException e) {
                    fsm.onFailure(e.getCause());
                    return;
                } catch (RuntimeException | Error e) {
                    fsm.onFailure(e);
                    return;
                }

                // On success the handle's owner is the measurement frontend, and everything after
                // this check must run on its worker thread.
                MeasurementFrontend service = (MeasurementFrontend) fsm.owner;
                service.checkOnWorkerThread();

                Listener host = (Listener) service.host;
                // With upload-time recording on, the record's timestamp is saved under its id and
                // the whole sparse array is written back, so case 7 can later skip records that
                // are no newer than the stored time.
                if (host.config.getFlag(null, Flags.RECORD_UPLOAD_TIMES)) {
                    SparseArray<Long> uploads = service.persistedConfig().uploadTimes();

                    UploadRecord previous = (UploadRecord) fsm.payload;
                    Long timestamp = previous.timestamp;
                    uploads.put(previous.id, timestamp);
                    service.persistedConfig().setUploadTimes(uploads);

                    // Clearing busy and setting state before processQueue lets the next queued
                    // upload start within this same call.
                    service.busy = false;
                    service.state = 1;
                    service.logger().verbose.logWith(sDOqaNhR.QBFlUawbjLypAOp, previous.name);
                    service.processQueue();
                } else {
                    // With the flag off, only the busy flag is cleared; no timestamp is stored and
                    // state is left unchanged.
                    service.busy = false;
                    service.processQueue();
                    service.logger().verbose.logWith(eVwZCqvj.iXSyDQdeqwUt, ((UploadRecord) fsm.payload).name);
                }

                return;
            }

            case 1: {
                ResourceRequest creationProvider = (ResourceRequest) primary;
                // The verifier check runs first, then the request's lock and then the load job's
                // monitor are taken, always in that order.
                creationProvider.verifier.check();

                synchronized (creationProvider.lock) {
                    synchronized ((LoadJob) secondary) {
                        CallbackList manager = ((LoadJob) secondary).callbacks;

                        ResourceRequest provider = (ResourceRequest) primary;
                        manager.getClass();
                        // Lookup depends on CallbackEntry equality, so the entry is rebuilt with
                        // the same request and the direct executor to match the one stored in the
                        // list.
                        CallbackEntry storedProvider = new CallbackEntry(provider, ExecutorPool.direct);
                        // Only a request that is still registered gets the resource: it is
                        // acquired before delivery, any throwable from the callback is wrapped in
                        // CallbackException, and the request is then removed; decrementPending
                        // runs whether or not it was registered.
                        if (manager.entries.contains(storedProvider)) {
                            ((LoadJob) secondary).resource.acquire();

                            LoadJob clientC = (LoadJob) secondary;
                            ResourceRequest clientP = (ResourceRequest) primary;

                            clientC.getClass();
                            try {
                                clientP.onResourceReady(clientC.resource, clientC.dataSource, clientC.fromAlternateCache);
                            } catch (Throwable th) {
                                throw new CallbackException(th);
                            }

                            ((LoadJob) secondary).removeCallback((ResourceRequest) primary);
                        }
                        ((LoadJob) secondary).decrementPending();
                    }
                }
                return;
            }

            case 2: {
                // Turns raw per-format barcode detection durations into one aggregated latency
                // event per format.
                EventLogger origin = (EventLogger) primary;

                HashMap detectionRequests = origin.pendingStats;
                EventType aggregatedOnDeviceBarcodeDetection = EventType.AGGREGATED_ON_DEVICE_BARCODE_DETECTION;

                StatsMultimap barcodeEventStats = (StatsMultimap) detectionRequests.get(aggregatedOnDeviceBarcodeDetection);
                // A missing entry means no detections were recorded since the last aggregation, so
                // nothing is logged.
                if (barcodeEventStats != null) {
                    for (Object valueObject : (KeyView) barcodeEventStats.keys()) {
                        BarcodeFormat format = (BarcodeFormat) valueObject;

                        List formatSortedData = (List) barcodeEventStats.map.get(format);
                        // A format with no list gets an empty ArrayList(3); the view wrapper is
                        // chosen by RandomAccess, then copied into a new list and sorted, because
                        // the percentile lookups expect sorted input.
                        List newSortedDurations = formatSortedData != null ? formatSortedData : new ArrayList(3);
                        List<Long> sortedDurations = new ArrayList<Long>(newSortedDurations instanceof RandomAccess ? new RandomAccessValues(barcodeEventStats, format, newSortedDurations, null) : new Values(barcodeEventStats, format, newSortedDurations, null));
                        Collections.sort(sortedDurations);

                        long total = 0;
                        for (Long duration : sortedDurations) {
                            total += duration;
                        }

                        RecordBuilder newAvgStats = new RecordBuilder();

                        // The mean uses integer division and truncates; durations 10, 20 and 25
                        // give total 55 and average 18.
                        long avgMilliseconds = total / sortedDurations.size();

                        // Masking with Long.MAX_VALUE clears the sign bit, so every stored
                        // statistic is non-negative; for example -1 becomes Long.MAX_VALUE.
                        newAvgStats.main = avgMilliseconds & Long.MAX_VALUE;
                        // Percentiles 100, 75, 50, 25 and 0 fill top down to bottom, so top is the
                        // largest sorted duration and bottom the smallest.
                        newAvgStats.top = EventLogger.percentile(sortedDurations, 100.0d) & Long.MAX_VALUE;
                        newAvgStats.upper = EventLogger.percentile(sortedDurations, 75.0d) & Long.MAX_VALUE;
                        newAvgStats.middle = EventLogger.percentile(sortedDurations, 50.0d) & Long.MAX_VALUE;
                        newAvgStats.lower = EventLogger.percentile(sortedDurations, 25.0d) & Long.MAX_VALUE;
                        newAvgStats.bottom = EventLogger.percentile(sortedDurations, 0.0d) & Long.MAX_VALUE;

                        LatencyStats barcodeLatency = new LatencyStats(newAvgStats);

                        int classifiedSize = sortedDurations.size();

                        RecordBuilder newStats = new RecordBuilder();

                        // The event is tagged thick or thin from the detector held in the
                        // secondary slot.
                        newStats.main = ((BarcodeDetector) ((DetectorRef) secondary).detector).thick ? DetectorType.TYPE_THICK : DetectorType.TYPE_THIN;

                        SetupBuilder newBarCodSetup = new SetupBuilder();
                        // The sample count is masked to 31 bits before it is stored.
                        newBarCodSetup.count = classifiedSize & 0x7fffffff;
                        newBarCodSetup.format = format;

                        newBarCodSetup.latency = barcodeLatency;

                        BarcodeSetup barCodeSetup = new BarcodeSetup(newBarCodSetup);

                        newStats.upper = barCodeSetup;

                        Event remoteActionAgg = new Event(newStats, 0);

                        String appID = origin.appId();

                        BackgroundExecutor backgroundExecutor = BackgroundExecutor.INSTANCE;
                        // Logging goes to the shared background executor, so this loop only builds
                        // events and does no logging I/O itself.
                        backgroundExecutor.execute(new LogTask(origin, remoteActionAgg, aggregatedOnDeviceBarcodeDetection, appID));

                    }

                    // The whole entry is dropped after every format has been logged, so the same
                    // samples are never aggregated twice.
                    detectionRequests.remove(aggregatedOnDeviceBarcodeDetection);
                }

                return;
            }

            case 3: {
                ReferenceQueue<? super Object> queue = (ReferenceQueue<? super Object>) primary;
                // Keeps draining while tracked references remain; queue.remove() blocks until the
                // next reference is enqueued.
                while (!((Set) secondary).isEmpty()) {
                    try {
                        TrackedReference ref = (TrackedReference) queue.remove();

                        // The registry's remove succeeds only once per reference, so clear runs
                        // once even if the same reference is seen again; an interrupt is ignored
                        // and the loop keeps waiting.
                        if (ref.registry.remove(ref)) {
                            ref.clear();
                            ref.owner.getClass();
                        }
                    } catch (InterruptedException ie) {
                    }
                }
                return;
            }

            case 4: {
                BarcodeDetector detector = (BarcodeDetector) primary;
                CompletionSource firstLoad = (CompletionSource) secondary;

                // Releases one holder's reference; the state check fails if more releases than
                // acquisitions have occurred.
                int refsRemaining = detector.refCount.decrementAndGet();
                Checks.checkState(refsRemaining >= 0);
                // Only the last release closes the model; with two holders, the first run drops
                // the count from 2 to 1 and skips this block, and the second drops it to 0 and
                // closes.
                if (refsRemaining == 0) {
                    synchronized (detector) {
                        detector.model.close();
                        // The static flag records that some detector instance has been closed.
                        BarcodeDetector.everClosed = true;

                        RecordBuilder newBarCodeEventStats = new RecordBuilder();

                        DetectorType detectorType = detector.thick ? DetectorType.TYPE_THICK : DetectorType.TYPE_THIN;

                        EventLogger client = detector.logger;

                        newBarCodeEventStats.main = detectorType;

                        SessionBuilder newBarCodeSession = new SessionBuilder(5);

                        // The encoded detector options serve as the session id of the close event.
                        newBarCodeSession.id = OptionsEncoder.encode(detector.options);

                        SessionInfo barCodeSession = new SessionInfo(newBarCodeSession);

                        newBarCodeEventStats.lower = barCodeSession;

                        Event barcodeReleaseSession = new Event(newBarCodeEventStats, 0);

                        EventType eventCloseInstance = EventType.ON_DEVICE_BARCODE_CLOSE;

                        String appID = client.appId();

                        BackgroundExecutor backgroundExecutor = BackgroundExecutor.INSTANCE;
                        backgroundExecutor.execute(new LogTask(client, barcodeReleaseSession, eventCloseInstance, appID));
                    }

                    // Loaded is cleared outside the monitor, after the close event has been
                    // queued.
                    detector.loaded.set(false);
                }

                // Both caches are cleared on every release, not only the last one.
                ModelCache.entries.clear();
                OptionsCache.entries.clear();

                // Completing the source with null lets anyone waiting on this release continue.
                firstLoad.setResult(null);

                return;
            }

            case 5: {
                ((MeasurementComponent) primary).ensureInitialized();
                // On the main thread the task reposts itself to the component's scheduler, so the
                // delayed work itself never runs there.
                if (ThreadChecks.isMainThread()) {
                    ((MeasurementComponent) primary).scheduler().post(this);
                } else {
                    // The scheduled time is read and reset to zero in one step, and the task fires
                    // only if it was nonzero, so a second run of the same task does not fire it
                    // again.
                    boolean flag = ((DelayedTask) secondary).scheduledTime != 0;
                    ((DelayedTask) secondary).scheduledTime = 0;
                    if (flag) {
                        ((DelayedTask) secondary).fire();
                    }
                }

                return;
            }

            case 6: {
                AppMeasurementDynamiteService dynamiteService = (AppMeasurementDynamiteService) secondary;
                // Builds a kind 8 service task from the client, its app metadata and the primary
                // object, and runs it once the client is connected.
                ServiceClient delegate = n0_2.p(dynamiteService.b);
                AppMetadata uploadResult = delegate.getAppMetadata(false);
                ServiceTask delegateTask = new ServiceTask(delegate, uploadResult, (t0_2) primary, 8);
                delegate.runWhenConnected(delegateTask);
                return;
            }

            case 7: {
                MeasurementFrontend configHandlingService = (MeasurementFrontend) primary;
                configHandlingService.checkOnWorkerThread();
                // Below API level 30 nothing is queued or processed.
                if (Build.VERSION.SDK_INT >= 30) {
                    SparseArray<Long> uploads = configHandlingService.persistedConfig().uploadTimes();
                    for (UploadRecord conditionalUserProperty : (List<UploadRecord>) secondary) {
                        // A record is skipped when its id already has a stored time at least as
                        // new; with stored time 500 for id 3, a record for id 3 at 400 is skipped
                        // and one at 600 is queued.
                        if (SparseArrays.containsKey(uploads, conditionalUserProperty.id) && uploads.get(conditionalUserProperty.id) >= conditionalUserProperty.timestamp) {
                            continue;
                        } else {
                            configHandlingService.pendingUploads().add(conditionalUserProperty);
                        }
                    }
                    // The queue is processed once after all records are considered, not once per
                    // record.
                    configHandlingService.processQueue();
                }
                return;
            }

            case 8: {
                MeasurementFrontend service = (MeasurementFrontend) secondary;
                service.checkOnWorkerThread();
                service.checkInitialized();
                Bundle extras = (Bundle) primary;
                String name = extras.getString("name");
                // The property name is required to be non-empty; it is the only field used to
                // build the user attribute.
                Checks.checkNotEmpty(name);
                Listener listener = (Listener) service.host;
                // When measurement is disabled, the request is logged at debug level and dropped.
                if (!listener.isEnabled()) {
                    service.logger().debug.log("Conditional property not cleared since app measurement is disabled");
                } else {
                    UserAttribute eventParams = new UserAttribute(0L, null, name, "");
                    EventParcel expiredEventParams;
                    try {
                        MeasurementUtils util = service.utils();
                        extras.getString("app_id");
                        // The expired event is built first from the bundle's event name,
                        // parameters and creation timestamp; if that throws
                        // IllegalArgumentException, the property is not cleared at all.
                        expiredEventParams = util.createEvent(extras.getString("expired_event_name"), extras.getBundle("expired_event_params"), NMFrqELzCwhBkN.mpQrVWFlYzvFSR, extras.getLong("creation_timestamp"), true);
                    } catch (IllegalArgumentException extras_failed) {
                        return;
                    }

                    String appId_2 = extras.getString("app_id");
                    String origin_2 = "";
                    long creationTimestamp_2 = extras.getLong("creation_timestamp");
                    boolean active_2 = extras.getBoolean("active");
                    String triggerEventName_2 = extras.getString("trigger_event_name");
                    long triggerTimeout_2 = extras.getLong("trigger_timeout");
                    long timeToLive_2 = extras.getLong("time_to_live");
                    // Everything but the name, the expired event and the trigger and timing fields
                    // comes from fixed values: an empty origin and two null slots.
                    ConditionalProperty conditionalUserProperty_2 = new ConditionalProperty(appId_2, origin_2, eventParams, creationTimestamp_2, active_2, triggerEventName_2, null, triggerTimeout_2, null, timeToLive_2, expiredEventParams);
                    // The clear request goes to the remote service through the listener.
                    listener.remoteService().clearConditionalProperty(conditionalUserProperty_2);
                }
                return;
            }

            case 9: {
                MeasurementFrontend service = (MeasurementFrontend) secondary;
                SessionHelper sessionHelper = service.sessionHelper();

                Long sessionId;
                // No session id is reported without analytics storage consent; a null is sent to
                // the receiver instead.
                if (!sessionHelper.persistedConfig().consent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    sessionHelper.logger().info.log("Analytics storage consent denied; will not get session id");
                    sessionId = null;
                } else {
                    PersistedConfig config = sessionHelper.persistedConfig();
                    ((Listener) sessionHelper.host).clock.getClass();
                    // A stored id counts only while the session is not expired at the current
                    // wall-clock time and the id is nonzero, so zero is treated as no session.
                    if (!config.isSessionExpired(System.currentTimeMillis()) && sessionHelper.persistedConfig().sessionId.get() != 0) {
                        sessionId = sessionHelper.persistedConfig().sessionId.get();
                    } else {
                        sessionId = null;
                    }
                }

                Listener listener = (Listener) service.host;
                t0_2 dst = (t0_2) primary;

                if (sessionId != null) {
                    MeasurementUtils utils = listener.utils;
                    Listener.requireInitialized(utils);
                    // A valid id is sent to the receiver through the measurement utilities.
                    utils.sendLong(dst, sessionId);
                } else {
                    try {
                        // A RemoteException from delivering null is logged as an error and not
                        // rethrown.
                        dst.f(null);
                    } catch (RemoteException exception) {
                        MeasurementLogger logger = listener.logger;
                        Listener.requireLogger(logger);
                        logger.error.logWith("getSessionId failed with exception", exception);
                    }
                }

                return;
            }

            case 10: {
                AppMeasurementDynamiteService dynamiteService = (AppMeasurementDynamiteService) secondary;

                MeasurementFrontend frontend = dynamiteService.b.frontend;
                // The frontend must be active before the interceptor can be set.
                Listener.requireActive(frontend);

                CallbackHandle interceptor = (CallbackHandle) primary;
                frontend.checkOnWorkerThread();
                frontend.checkInitialized();

                CallbackHandle current = frontend.interceptor;
                // Setting the same interceptor again is allowed, and so is setting one when none
                // exists; replacing one interceptor with a different one fails the state check
                // with the message shown.
                if (interceptor != current) {
                    Checks.checkStateMessage("EventInterceptor already set.", current == null);
                }

                frontend.interceptor = interceptor;

                return;
            }

            case 11: {
                // The connection's monitor covers both the connecting flag and the hand-off to the
                // client.
                synchronized ((ServiceConnection) secondary) {
                    ((ServiceConnection) secondary).connecting = false;
                    // If the client is already connected, the newly received remote service is
                    // ignored.
                    if (!((ServiceConnection) secondary).client.isConnected()) {
                        ((ServiceConnection) secondary).client.logger().verbose.log("Connected to remote service");

                        ServiceClient service = ((ServiceConnection) secondary).client;
                        MeasurementService service2 = (MeasurementService) primary;

                        service.checkOnWorkerThread();
                        // The remote is installed before afterConnect and drainQueue, so queued
                        // calls go through this binding.
                        service.remote = service2;
                        service.afterConnect();
                        service.drainQueue();
                    }
                }

                return;
            }

            case 12: {
                TaskRunner service = (TaskRunner) primary;

                service.ensureReady();
                service.scheduler().checkOnWorkerThread();
                // The pending list is created lazily on first use.
                if (service.pendingTasks == null) {
                    service.pendingTasks = new ArrayList();
                }

                List<Runnable> runnables = service.pendingTasks;
                Runnable runnable = (Runnable) secondary;

                runnables.add(runnable);

                // The runnable is added first and the queue is drained right after, on the
                // scheduler's worker thread.
                service.drainTasks();

                return;
            }

            case 13: {
                StartupTracker tracker = StartupTracker.get();
                tracker.getClass();
                // This must run on the main thread; it records the first draw in both the global
                // tracker and the listener's state.
                ThreadAssertions.assertMainThread();
                tracker.firstDraw.set(true);
                FirstDrawListener drawListener = (FirstDrawListener) secondary;
                drawListener.state.drawn = true;

                View content = drawListener.view;

                FirstDrawListener listener = (FirstDrawListener) primary;

                // Removing the draw listener from the view's tree observer makes sure this
                // first-draw handling happens once.
                content.getViewTreeObserver().removeOnDrawListener(listener);

                drawListener.state.callbacks.clear();

                return;
            }

            case 14: {
                ContinuationListener continuationExecutor = (ContinuationListener) secondary;

                Task clientTask = (Task) primary;

                Task task;
                try {
                    // Runs the continuation function on the finished task; the function itself
                    // returns another task.
                    task = (Task) continuationExecutor.function.then(clientTask);
                } catch (TaskExecutionException e) {
                    // A TaskExecutionException is unwrapped when its cause is an Exception;
                    // otherwise the wrapper itself becomes the result's failure.
                    if (e.getCause() instanceof Exception) {
                        continuationExecutor.result.setException((Exception) e.getCause());
                    } else {
                        continuationExecutor.result.setException(e);
                    }
                    return;
                } catch (Exception e) {
                    continuationExecutor.result.setException(e);
                    return;
                }

                // A null task from the continuation is reported as a NullPointerException failure.
                if (task == null) {
                    continuationExecutor.onFailure(new NullPointerException("Continuation returned null"));
                } else {
                    DirectExecutor ex = TaskExecutors.direct;

                    // The continuation listens for success, failure and cancellation of the
                    // returned task on the direct executor, so its own result follows that task's
                    // outcome.
                    task.addOnSuccessListener(ex, continuationExecutor);
                    task.addOnFailureListener(ex, continuationExecutor);
                    task.addOnCanceledListener(ex, continuationExecutor);
                }

                return;
            }

            case 15: {
                // Delivers the failure of the task in the primary slot to the listener in the
                // secondary slot.
                notifyFailure();
                return;
            }

            case 16: {
                TaskListener continuationExecutor = (TaskListener) secondary;

                Task clientTask = (Task) primary;

                PendingTask task;
                try {
                    // Unlike case 14, the function receives the task's result rather than the
                    // task, so getResult() can throw here and is handled below.
                    task = ((TaskFunction) continuationExecutor.handle).onResult(clientTask.getResult());
                } catch (TaskExecutionException e) {
                    // Failures are routed through the listener's onFailure instead of being set on
                    // a result directly.
                    if (e.getCause() instanceof Exception) {
                        continuationExecutor.onFailure((Exception) e.getCause());
                    } else {
                        continuationExecutor.onFailure(e);
                    }
                    return;
                } catch (CancellationException exception) {
                    // A CancellationException cancels the continuation instead of failing it.
                    continuationExecutor.onCanceled();
                    return;
                } catch (Exception e) {
                    continuationExecutor.onFailure(e);
                    return;
                }

                // A null pending task fails the continuation with a NullPointerException.
                if (task == null) {
                    continuationExecutor.onFailure(new NullPointerException("Continuation returned null"));
                    return;
                }

                DirectExecutor ex = TaskExecutors.direct;

                // All three outcomes of the returned task are forwarded to the listener on the
                // direct executor.
                task.addOnSuccessListener(ex, continuationExecutor);
                task.addOnFailureListener(ex, continuationExecutor);
                task.addOnCanceledListener(ex, continuationExecutor);

                return;
            }

            case 17: {
                // put blocks while the dispatcher's queue is full.
                try {
                    ((RequestDispatcher) secondary).queue.put((Request) primary);
                } catch (InterruptedException ie) {
                    // On interrupt the request is not queued, and the thread's interrupt flag is
                    // set again so code further up the call stack can see it.
                    Thread.currentThread().interrupt();
                }
                return;
            }

            case 18: {
                SignInResponse callback = (SignInResponse) primary;

                ConnectionResult connectionResult = callback.result;

                // Error code 0 marks a successful sign-in; any other code is handed straight to
                // onSignInFailed.
                boolean success = (connectionResult.errorCode == 0);

                SignInCoordinator coordinator = (SignInCoordinator) secondary;
                if (success) {
                    ResolveAccountResponse resolveAccountResponse = callback.response;
                    Checks.checkNotNull(resolveAccountResponse);

                    ConnectionResult resolveAccountResult = resolveAccountResponse.result;
                    // Sign-in can succeed while account resolution fails; that case logs, reports
                    // the resolution result as the failure, disconnects and returns, so the final
                    // disconnect is not reached.
                    if (resolveAccountResult.errorCode != 0) {
                        String resolveAccountResultString = String.valueOf(resolveAccountResult);
                        Exception resolveAccountException = new Exception();

                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(resolveAccountResultString), resolveAccountException);

                        coordinator.callbacks.onSignInFailed(resolveAccountResult);
                        coordinator.client.disconnect();
                        return;
                    } else {
                        SignInCallbacks clientCallback = coordinator.callbacks;
                        IBinder accountAccessor = resolveAccountResponse.accessorBinder;

                        AccountAccessor callback2 = null;
                        if (accountAccessor != null) {
                            int marker = AccessorStub.marker;
                            // An in-process binder returns its local implementation; otherwise the
                            // binder is wrapped in a proxy for the accessor interface.
                            IInterface iInterface = accountAccessor.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                            if (iInterface instanceof AccountAccessor) {
                                callback2 = (AccountAccessor) iInterface;
                            } else {
                                callback2 = new AccessorProxy(accountAccessor, "com.google.android.gms.common.internal.IAccountAccessor", 2);
                            }
                        }

                        clientCallback.getClass();

                        // Both an accessor and scopes are needed; if either is missing, sign-in is
                        // reported as failed with ConnectionResult(4).
                        if (callback2 != null && (coordinator.scopes) != null) {
                            clientCallback.accessor = callback2;
                            clientCallback.scopes = coordinator.scopes;
                            // The accessor and scopes are stored first, and the remote service is
                            // requested now only if the client is already connected.
                            if (clientCallback.connected) {
                                ((ApiClient) clientCallback.client).getRemoteService(callback2, (Set) coordinator.scopes);
                            }
                        } else {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            clientCallback.onSignInFailed(new ConnectionResult(4));
                        }
                    }
                } else {
                    coordinator.callbacks.onSignInFailed(connectionResult);
                }

                // Every path that does not return early ends by disconnecting the sign-in client.
                coordinator.client.disconnect();
                return;
            }

            // Passes the secondary object to the callback in the primary slot.
            case 19: {
                ((Callback) primary).accept(secondary);
                return;
            }

            default: {
                // Any kind not matched above, including values outside 0 to 19, dispatches the
                // queued task on the event loop.
                EventLoop body;
                body = (EventLoop) secondary;

                QueuedTask threadFactory = (QueuedTask) primary;

                body.dispatch(threadFactory);

                return;
            }
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0: {
                // Kind 0 builds a description naming this class, with a linked node that holds the
                // callback handle.
                DescriptionBuilder stringHelper = new DescriptionBuilder(SwitchTask.class.getSimpleName());
                i4_2 stringHelper2 = new i4_2(28, false);
                ((i4_2) stringHelper.last).X = stringHelper2;
                // The new node is linked after the current last node and then becomes the last, so
                // the builder's chain stays in append order.
                stringHelper.last = stringHelper2;
                stringHelper2.W = (CallbackHandle) secondary;
                return stringHelper.toString();
            }

            default:
                // All other kinds use the default Object description.
                return super.toString();
        }
    }
}
