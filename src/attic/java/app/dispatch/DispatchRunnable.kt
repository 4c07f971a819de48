/*
 * Runs one small action chosen by an integer kind, so a single Runnable type can be posted to
 * executors and handlers for many unrelated callbacks. The constructor stores the target, the kind
 * and the argument, and run() casts the first and last to whatever types the chosen branch
 * expects. Kinds 0 through 28 each have their own branch, and every other value falls to the final
 * matcher-removal branch. The actions cover several areas: delivering results, binding and
 * creating surfaces and textures, handing over providers, finishing jobs and scheduling. None of
 * them hold state between runs, so each instance acts only on the objects it was built with.
 */
package app.dispatch

import activity.BackInvoker
import activity.BackInvokerHost
import android.app.job.JobParameters
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.hardware.camera2.TotalCaptureResult
import android.os.StrictMode
import android.util.ArrayMap
import android.view.Surface
import androidx.camera.view.PreviewView
import androidx.lifecycle.e0_2
import biometric.BiometricPrompt
import biometric.Callback
import biometric.Result
import callbacks.FrameCallback
import app.camera.DispatchingConsumer
import capture.CameraController
import capture.FrameFilter
import capture.FrameMatcher
import com.quanoro.application.app.views.CursorView
import com.quanoro.application.app.webview.NeptuneEngine
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.measurement.i4_2
import com.google.android.material.internal.JaV.QOQKLhM
import com.google.firebase.perf.metrics.AppStartTrace
import completion.CompletionListener
import core.DeferrableSurface
import core.ResultCallback
import core.ResultGate
import core.ResultValue
import core.Session
import deps.Provider
import events.Args
import events.Dispatcher
import executor.TaskCompleter
import executor.ThreadTask
import fonts.FontListener
import functions.Consumer
import gl.SurfaceUtils
import guard.Guard
import holders.ResultHolder
import job.Job
import metrics.AppState
import metrics.Holder
import metrics.Phase
import preview.PreviewSurfaceCache
import preview.TextureCallback
import priority.Priority
import processing.EventWriter
import processing.Resource
import processing.TextureListener
import providers.ProviderList
import providers.SingleProvider
import scheduling.Scheduler
import tasks.Task
import texture.TextureViewImpl
import timing.TimedCall
import transport.runtime.TransportRuntime
import app.util.DebugLog
import util.Executors
import util.Futures
import views.ViewHolder
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

/**
 * Runnable that performs one of several small actions, selected by [kind],
 * on [target] with [argument].
 */
class DispatchRunnable(
    val target: Any?,
    val kind: Int,
    val argument: Any?
) : Runnable {

    /**
     * Nothing is checked before the casts, so a kind paired with a target or argument of the wrong
     * type fails with ClassCastException when the runnable runs, not when it is built.
     */
    override fun run() {
        when (kind) {

            // ======== kind 0: pass the task to its result callback =========
            0 -> {
                // The target is cast only to Task<*>, so the callback is used without checking
                // what the task holds.
                val task = target as Task<*>
                (argument as ResultCallback<Task<*>>).onResult(task)
            }

            // ======== kind 1: release the target, then the argument if present =========
            1 -> {
                val markerList = target as Releasable
                // The target is released first, and the argument is released only when it is not
                // null.
                markerList.release()
                (argument as Releasable?)?.release()
            }

            // ======== kind 2: pass the result task to its callback =========
            2 -> {
                val dataSource = target as ResultTask<*>
                (argument as ResultCallback<ResultTask<*>>).onResult(dataSource)
            }

            // ======== kind 3: bind the surface request =========
            3 -> {
                val completer = target as SurfaceBinder
                // The binder receives the listener as its argument, and this branch adds nothing
                // else.
                completer.bind(argument as SurfaceListener)
            }

            // ======== kind 4: report the built app state to the start trace =========
            4 -> {
                val perfTrace = target as AppStartTrace
                val eventHolder = argument as Holder
                // The holder is built into an AppState when this runs, not when the runnable is
                // created.
                val appState = eventHolder.build() as AppState
                perfTrace.W.c(appState, Phase.FOREGROUND_BACKGROUND)
            }

            // ======== kind 5: register the back invoker observer =========
            5 -> {
                val host = target as BackInvokerHost
                val invoker = argument as BackInvoker
                BackInvokerHost.`_access$addObserverForBackInvoker`(host, invoker)
            }

            // ======== kind 6: bind the cursor view to the engine =========
            6 -> {
                val fragment = target as CursorView
                val engine = argument as NeptuneEngine
                CursorView.bindEngine(fragment, engine)
            }

            // ======== kind 7: wait for surface termination, then update the counts =========
            7 -> {
                val surface = target as DeferrableSurface
                // The argument is a stack trace string captured earlier, and it is used only in
                // the error log.
                val stackTrace = argument as String
                try {
                    // get() blocks the running thread until the surface's termination future
                    // completes. On success the used count goes down by one, for example from 3 to
                    // 2, and is printed together with the unchanged total count.
                    surface.terminationFuture.get()
                    surface.printCounts(DeferrableSurface.USED_COUNT.decrementAndGet(), DeferrableSurface.TOTAL_COUNT.get(), "Surface terminated")
                } catch (e: Exception) {
                    // When the termination future fails, the failure is logged with the captured
                    // stack trace and then rethrown as IllegalArgumentException with the original
                    // exception as its cause.
                    DebugLog.logError("DeferrableSurface", "Unexpected surface termination for " + surface + "\n" +
                            "Stack Trace:\n" + stackTrace)
                    // The message reads the surface's closed flag and use count, and it is built
                    // while holding the surface lock so both values come from the same moment.
                    synchronized(surface.lock) {
                        throw IllegalArgumentException(String.format(QOQKLhM.rvqRBGMaYefZX, *arrayOf(surface, surface.closed, surface.useCount)), e)
                    }
                }
            }

            // ======== kind 8: hand the result gate to the holder's live data =========
            8 -> {
                val c2cList = target as i4_2
                (c2cList.W as e0_2).i(argument as ResultGate)
            }

            // ======== kind 9: forward the value while the gate is active =========
            9 -> {
                val resultGate = target as ResultGate
                // The value is forwarded only while the gate's active flag is set. Once the gate
                // is deactivated, queued runnables of this kind do nothing.
                if (resultGate.active.get()) {
                    val outcome = argument as ResultValue
                    resultGate.observer.onUpdate(outcome.value)
                }
            }

            // ======== kind 10: schedule a highest-priority transport run, then release the latch =========
            10 -> {
                val inputStream = target as Job<*>
                try {
                    // A copy of the job's transport context at the highest priority is scheduled
                    // as attempt 1.
                    val snap = inputStream.context.factory.withPriority(Priority.HIGHEST)
                    TransportRuntime.getInstance().scheduler.schedule(snap, 1)
                } catch (ignored: Exception) { }
                (argument as CountDownLatch).countDown()
            }

            // ======== kind 11: finish the scheduled job =========
            11 -> {
                val service = JobInfoSchedulerService.V
                (target as JobInfoSchedulerService)
                    .jobFinished(argument as JobParameters, false)
            }

            // ======== kind 12: dispatch the stored arguments =========
            12 -> {
                val dispatcher = target as Dispatcher
                val state = argument as Args
                // The two stored arguments are passed on in their stored order.
                dispatcher.dispatch(state.first, state.second)
            }

            // ======== kind 13: run the task, always leaving the guard =========
            13 -> {
                val task = argument as Runnable
                val guard = target as Guard
                try {
                    task.run()
                } finally {
                    // Because of the finally block, the guard is left even when the task throws,
                    // and the exception still propagates to the caller.
                    guard.leave()
                }
            }

            // ======== kind 14: deliver the loaded typeface =========
            14 -> {
                val callback = target as FontListener
                callback.onFontLoaded(argument as Typeface)
            }

            // ======== kind 15: open an output surface and register it =========
            15 -> {
                val request = argument as Resource
                val opts = (target as EventWriter).executor
                // The consumer created here is another kind-based dispatcher holding this writer
                // and the request, so later events for the surface come back to this writer.
                val surface = request.openSurface(opts, DispatchingConsumer(target, 1, request))
                ((target as EventWriter).renderer).registerOutputSurface(surface)
                val map = target as EventWriter
                map.outputSurfaces.put(request, surface)
            }

            // ======== kind 16: create the input surface texture for the request =========
            16 -> {
                val writer = target as EventWriter
                // The request count goes up before the renderer checks, so it is incremented even
                // if a check then throws.
                writer.requestCount = writer.requestCount + 1
                val renderer = writer.renderer
                // These checks require an initialized renderer and must pass on its GL thread,
                // because the SurfaceTexture below is bound to the renderer's texture name in the
                // current GL context.
                SurfaceUtils.checkInitialized(renderer.initialized, true)
                SurfaceUtils.checkGlThread(renderer.glThread)
                val texture = SurfaceTexture(renderer.textureName)
                val size = argument as SurfaceListener
                // The buffer matches the requested resolution. A 1920x1080 request, for example,
                // gets a 1920x1080 buffer.
                texture.setDefaultBufferSize(size.resolution.width, size.resolution.height)
                val surface = Surface(texture)
                val callback = FrameCallback(target, 10, size)
                val options = (target as EventWriter).executor
                size.setListener(options, callback)
                // The surface is handed to the request together with a listener that holds the
                // texture and the surface.
                size.provideSurface(surface, options, TextureListener(target, size, texture, surface))
                // Frame-available callbacks go to the writer itself and run on the writer's
                // handler.
                texture.setOnFrameAvailableListener(target, (target as EventWriter).handler)
            }

            // ======== kind 17: deliver the capture result to the current consumer =========
            17 -> {
                val holder = argument
                // The consumer is read from the reference when this runs, so whichever consumer is
                // current at that moment receives the result.
                val ref = holder as AtomicReference<Consumer<CaptureResult>>
                val callback = ref.get()
                callback.accept(CaptureResult(target as Resource))
            }

            // ======== kind 18: create the input texture for the request =========
            18 -> {
                val cache = target as PreviewSurfaceCache
                // The frame count goes up before the renderer checks, so it is incremented even if
                // a check throws.
                cache.frameCount = cache.frameCount + 1
                val request = argument as SurfaceListener

                val renderer = cache.renderer
                SurfaceUtils.checkInitialized(renderer.initialized, true)
                SurfaceUtils.checkGlThread(renderer.glThread)
                // A deferred request gets the primary texture name and any other request gets the
                // secondary one.
                val texture = if (request.deferred) {
                    SurfaceTexture(renderer.primaryTextureName)
                } else {
                    SurfaceTexture(renderer.secondaryTextureName)
                }
                texture.setDefaultBufferSize(request.resolution.width, request.resolution.height)
                val surface = Surface(texture)
                val listener = TextureCallback(target, texture, surface)
                request.provideSurface(surface, cache.executor, listener)
                // A deferred texture is only kept as pending and gets no frame listener here. A
                // non-deferred texture becomes the active texture and starts delivering frame
                // callbacks on the cache's handler.
                if (request.deferred) {
                    cache.pendingTexture = texture
                } else {
                    cache.texture = texture
                    texture.setOnFrameAvailableListener(target, cache.handler)
                }
            }

            // ======== kind 19: open an output surface and register it in the cache =========
            19 -> {
                val cache = target as PreviewSurfaceCache
                val request = argument as Resource
                val opts = cache.executor
                // The code matches kind 15 but works on the cache, and the consumer built here
                // uses kind 2 instead of kind 1.
                val surface = request.openSurface(opts, DispatchingConsumer(target, 2, request))
                cache.renderer.registerOutputSurface(surface)
                cache.outputSurfaces.put(request, surface)
            }

            // ======== kind 20: provide the delegate once and notify the pending handler =========
            20 -> {
                val provider = target as SingleProvider<Any>
                val delegate = argument as Provider<Any>
                // The check runs before the lock is taken. Once current holds anything other than
                // EMPTY, another provide() fails with IllegalStateException.
                if (provider.current !== SingleProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The pending handler is read and cleared in the same locked block that sets
                // current, so only one caller receives it. onProvided then runs outside the lock,
                // and a null handler makes the !! throw.
                synchronized(provider) {
                    val ref = provider.pendingHandler
                    provider.pendingHandler = null
                    provider.current = delegate
                    ref
                }!!.onProvided(delegate)
            }

            // ======== kind 21: queue the provider or add its value =========
            21 -> {
                val list = target as ProviderList
                val delegate = argument as Provider<Any>
                synchronized(list) {
                    // A null values list means the values are not resolved yet, so the provider is
                    // queued. After that, providers are resolved at once with get() and their
                    // value is added. Both paths run under the list's lock.
                    if (list.values == null) {
                        list.pending.add(delegate)
                    } else {
                        list.values!!.add(delegate.get())
                    }
                }
            }

            // ======== kind 22: report successful authentication =========
            22 -> {
                val prompt = target as BiometricPrompt
                // The callback is created on first use, so authentication success is always
                // delivered to a callback object.
                if (prompt.manager.callback == null) {
                    prompt.manager.callback = Callback()
                }
                prompt.manager.callback!!.onAuthenticationSucceeded(argument as Result)
            }

            // ======== kind 23: pass the surface request to the preview view =========
            23 -> {
                val previewView = target as ViewHolder
                (previewView.view as PreviewView).let { pv ->
                    val impl = pv.j0
                    impl.o(argument as SurfaceListener)
                }
            }

            // ======== kind 24: clear the current request if it matches, then signal the pending action =========
            24 -> {
                val impl = target as TextureViewImpl
                val listener = impl.surfaceListener
                // The identity check means only the listener that is currently installed clears
                // the listener and surface fields, and a stale request leaves them as they are.
                if (listener != null && listener === argument) {
                    impl.surfaceListener = null
                    impl.surface = null
                }
                val mgr = impl.pendingAction
                // The pending action is signalled at most once and then dropped.
                if (mgr != null) {
                    mgr.signal()
                    impl.pendingAction = null
                }
            }

            // ======== kind 25: run with the configured thread priority and policy =========
            25 -> {
                val threadTask = target as ThreadTask
                // The priority and the strict mode policy are set on the current thread and stay
                // on it after the runnable finishes. A null policy leaves the thread's existing
                // policy unchanged.
                android.os.Process.setThreadPriority(threadTask.threadPriority)
                val strictMode = threadTask.threadPolicy
                if (strictMode != null) {
                    StrictMode.setThreadPolicy(strictMode)
                }
                (argument as Runnable).run()
            }

            // ======== kind 26: complete with the callable's result or failure =========
            26 -> {
                val callable = target as Callable<Any?>
                val completer = (argument as ResultHolder).completer as TaskCompleter
                try {
                    // Only Exception is caught, so the completer gets either the callable's result
                    // or its exception. An Error thrown by the callable propagates instead.
                    val out = callable.call()
                    completer.set(out)
                } catch (e: Exception) {
                    completer.setException(e)
                }
            }

            // ======== kind 27: unregister the session =========
            27 -> {
                val registry = (target as CameraController).registry
                val key = argument as Session
                (registry.callbacks as HashSet<Any>).remove(key)
                (registry.callbacksByKey as ArrayMap<Any, Any>).remove(key)
            }

            // ======== kind 28: propagate the timed call to the listener =========
            28 -> {
                val binding = target as CameraController
                val future = binding.currentTime()
                val listener = argument as CompletionListener
                // The completion listener is propagated with the first argument true on the
                // default executor, using the future built from a timed call over the controller's
                // current time.
                Scheduler.propagate(true, Futures.toFuture(TimedCall(binding, future)), listener, Executors.defaultExecutor())
            }

            // ======== other kinds: remove the matchers that accept the capture result =========
            else -> {
                // Any kind outside 0 through 28, including a negative one, reaches this branch.
                val filter = target as FrameFilter
                // Matches are collected first and removed afterwards, because removing from the
                // HashSet while iterating over it would throw ConcurrentModificationException.
                val matchingCallbacks: MutableSet<FrameMatcher> = HashSet()
                val callbacks = filter.matchers as HashSet<FrameMatcher>
                val callbacksIterator = callbacks.iterator()
                while (callbacksIterator.hasNext()) {
                    val callback = callbacksIterator.next()
                    // Each matcher is tested against the same capture result, and several matchers
                    // can be removed in a single run.
                    if (callback.matches(argument as TotalCaptureResult)) {
                        matchingCallbacks.add(callback)
                    }
                }
                if (matchingCallbacks.isNotEmpty()) {
                    callbacks.removeAll(matchingCallbacks)
                }

            }
        }
    }
}
