/*
 * A single Runnable that carries a target and three arguments, with the variant field choosing one
 * of five deferred jobs. Variant 0 encodes an event and queues it for a named transport backend.
 * Variants 1 and 2 hand an event and a map to a delegate and report the outcome to a completion
 * listener. Variant 3 releases a Surface and clears matching references on a texture view. Any
 * other variant persists user metadata, keys and entries for a session. Each branch casts target,
 * first, second and third to the types it reads, so the caller must pass objects in the order the
 * chosen variant expects; otherwise run() fails with ClassCastException.
 */
package app.transport;

import actions.DelayedAction;

import android.util.Log;
import android.view.Surface;

import backends.TransportBackend;

import callbacks.TaskCompletionSource;

import closeables.CloseUtils;

import com.google.firebase.installations.ktx.NIWe.PwmvtUXpEPJov;

import constants.files.FileNameConstants;

import dispatch.PendingEvent;
import app.dispatch.SurfaceListener;

import encoding.PayloadEncoder;

import executors.ExecutorHolder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.logging.Logger;

import messages.texture.TextureMessages;

import metadata.MetaDataManager;

import org.json.JSONObject;

import persistence.FileStore;
import persistence.UserMetadataJson;

import preview.PreviewSurfaceCache;

import transport.runtime.EventPayload;
import transport.runtime.TransportJob;

import scheduling.SerialExecutor;

import surface.CompletionListener;
import surface.SurfaceProvider;

import app.util.DebugLog;

import view.TextureViewImpl;

import writers.EventWriter;

// One runnable for several deferred tasks; the variant picks which one runs.
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(). Only 0, 1, 2 and 3 have their own cases; every other value,
     * negatives included, reaches the metadata-writing default branch.
     */
    public final int variant;
    /**
     * The object the branch acts on, depending on variant: a TransportRuntime, EventWriter,
     * PreviewSurfaceCache, TextureViewImpl or MetaDataManager.
     */
    public final Object target;
    /**
     * Per-variant arguments. For variant 0 they are the TransportJob, the TaskCompletionSource and
     * the EventPayload. For the default branch they are the session id, the key map and the entry
     * list.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchTask(Object target, Object first, Object second, Object third, int variant) {
        this.variant = variant;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (variant) {
            case 0: {
                TransportJob job = (TransportJob) first;
                String backendName = job.backendName;
                TaskCompletionSource callback = (TaskCompletionSource) second;
                EventPayload payload = (EventPayload) third;
                TransportRuntime runtime = (TransportRuntime) target;
                Logger logger = TransportRuntime.logger;
                try {
                    // The backend is looked up by the job's backend name. A null result means
                    // nothing is registered under that name; the callback then receives an
                    // IllegalArgumentException instead of anything being thrown.
                    TransportBackend backend = runtime.backends.getBackend(backendName);
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        callback.complete(new IllegalArgumentException(message));
                    } else {
                        // Encoding happens before scheduling, so an encoding failure is caught
                        // below and reaches the callback.
                        EventPayload encoded = ((PayloadEncoder) backend).encode(payload);
                        ExecutorHolder executor = runtime.sequentialExecutor;
                        DelayedAction action = new DelayedAction(runtime, job, encoded, 1);
                        ((SerialExecutor) executor).execute(action);
                        // The callback gets null as soon as execute returns, however long the
                        // queued DelayedAction takes to run.
                        callback.complete(null);
                    }
                } catch (Exception e) {
                    // Any exception from the lookup onward is logged and passed to the callback
                    // instead of leaving run().
                    logger.warning(new StringBuilder(PwmvtUXpEPJov.EmzECfREzUcwMc).append(e.getMessage()).toString());
                    callback.complete(e);
                }
                return;
            }
            case 1: {
                PendingEvent event = (PendingEvent) first;
                Map map = (Map) second;
                CompletionListener listener = (CompletionListener) third;
                EventWriter writer = (EventWriter) target;
                try {
                    // onSuccess(null) follows only a normal return from handle. A RuntimeException
                    // from handle, or from onSuccess itself since it is inside the try, is passed
                    // to onFailure.
                    writer.delegate.handle(event, map);
                    listener.onSuccess(null);
                } catch (RuntimeException e) {
                    listener.onFailure(e);
                }
                return;
            }
            case 2: {
                PendingEvent event = (PendingEvent) first;
                Map map = (Map) second;
                CompletionListener listener = (CompletionListener) third;
                PreviewSurfaceCache cache = (PreviewSurfaceCache) target;
                try {
                    // Same success and failure reporting as variant 1, but through the preview
                    // cache's delegate.
                    cache.delegate.handle(event, map);
                    listener.onSuccess(null);
                } catch (RuntimeException e) {
                    listener.onFailure(e);
                }
                return;
            }
            case 3: {
                TextureViewImpl view = (TextureViewImpl) target;
                DebugLog.debug("TextureViewImpl", TextureMessages.LOG_MESSAGE);
                // A pending action is triggered and then cleared, so this view does not hold it
                // any longer.
                DelayedAction pending = view.pendingAction;
                if (pending != null) {
                    pending.trigger();
                    view.pendingAction = null;
                }
                ((Surface) first).release();
                // The provider and listener are nulled only while the view still holds the same
                // instances captured in this task; newer ones set on the view stay in place.
                if (view.surfaceProvider == (SurfaceProvider) second) {
                    view.surfaceProvider = null;
                }
                if (view.surfaceListener == (SurfaceListener) third) {
                    view.surfaceListener = null;
                }
                return;
            }
            default: {
                MetaDataManager manager = (MetaDataManager) target;
                // The user id comes from the AtomicMarkableReference, and the metadata file is
                // written only when that id is non-null.
                String userId = (String) ((AtomicMarkableReference) manager.userIdRef).getReference();
                String sessionId = (String) first;
                FileStore fileStore = (FileStore) manager.fileStore;
                if (userId != null) {
                    // The reference is read a second time for the value that is stored, so a
                    // change between the two reads writes the newer value.
                    String currentUserId = (String) ((AtomicMarkableReference) manager.userIdRef).getReference();
                    File file = fileStore.fileSystem.resolve(sessionId, FileNameConstants.METADATA_FILE_NAME);
                    BufferedWriter writer = null;
                    try {
                        JSONObject object = new UserMetadataJson();
                        object.put("userId", currentUserId);
                        String json = object.toString();
                        // The JSON is written as UTF-8 and flushed. Any failure is logged rather
                        // than thrown, and the finally block passes the writer to closeAndLog even
                        // when it is still null.
                        writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), FileStore.UTF_8));
                        writer.write(json);
                        writer.flush();
                    } catch (Exception e) {
                        Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e);
                    } finally {
                        CloseUtils.closeAndLog(writer, "Failed to close user metadata file.");
                    }
                }
                // Keys and entries are written whether or not the user id was null; an empty map
                // or list skips its own write.
                Map map = (Map) second;
                if (!map.isEmpty()) {
                    fileStore.writeKeys(sessionId, false, map);
                }
                List list = (List) third;
                if (!list.isEmpty()) {
                    fileStore.writeEntries(sessionId, list);
                }
                return;
            }
        }
    }
}
