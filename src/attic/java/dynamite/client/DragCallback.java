/*
 * Lazily obtains a class loader held as the context class loader of a long-lived thread named
 * "GmsDynamite" in a thread group named "dynamiteLoader", and declares the drag callbacks that
 * subclasses implement. getDynamiteClassLoader finds or creates the group under the main looper
 * thread's group, then finds or starts the thread. It caches the thread in loaderThread and reads
 * its context loader into dynamiteClassLoader. Both statics are shared by every caller and guarded
 * by the synchronized method's class lock.
 */
package dynamite.client;

import android.os.Looper;
import android.util.Log;
import android.view.View;

public abstract class DragCallback {
    public static ClassLoader dynamiteClassLoader = null;
    /**
     * Once non-null, later calls skip the search and only reread this thread's context class
     * loader.
     */
    public static Thread loaderThread = null;

    public static synchronized ClassLoader getDynamiteClassLoader() {
        ThreadGroup[] groups;
        ThreadGroup threadGroup;
        Thread[] threads;
        if (dynamiteClassLoader == null) {
            Thread existing = loaderThread;
            Thread found = null;
            boolean loaded = false;
            if (existing == null) {
                ThreadGroup currentSystemThreadGroup = Looper.getMainLooper().getThread().getThreadGroup();
                if (currentSystemThreadGroup == null) {
                    found = null;
                } else {
                    // Besides the method's own lock, this also excludes any other code that
                    // synchronizes on Void.class during find-or-create.
                    synchronized (Void.class) {
                        try {
                            // enumerate descends into nested groups, so a match may sit anywhere
                            // below the parent; the first name match in array order wins.
                            int activeGroupCount = currentSystemThreadGroup.activeGroupCount();
                            groups = new ThreadGroup[activeGroupCount];
                            currentSystemThreadGroup.enumerate(groups);
                            int groupIndex = 0;
                            while (true) {
                                if (groupIndex >= activeGroupCount) {
                                    threadGroup = null;
                                    break;
                                }
                                ThreadGroup candidateGroup = groups[groupIndex];
                                if ("dynamiteLoader".equals(candidateGroup.getName())) {
                                    threadGroup = candidateGroup;
                                    break;
                                }
                                groupIndex++;
                            }
                            if (threadGroup == null) {
                                // A freshly created group has no active threads, so the thread
                                // search below falls through to creation.
                                threadGroup = new ThreadGroup(currentSystemThreadGroup, "dynamiteLoader");
                            }
                            int activeCount = threadGroup.activeCount();
                            threads = new Thread[activeCount];
                            threadGroup.enumerate(threads);
                            int threadIndex = 0;
                            while (true) {
                                if (threadIndex >= activeCount) {
                                    found = null;
                                    break;
                                }
                                Thread candidate = threads[threadIndex];
                                if ("GmsDynamite".equals(candidate.getName())) {
                                    found = candidate;
                                    break;
                                }
                                threadIndex++;
                            }
                            if (found == null) {
                                // This constructor gives WorkerThread mode 0, which idles until
                                // interrupted and keeps the thread alive. Its context loader is
                                // cleared instead of inherited, so reads return null until
                                // something sets it.
                                found = new WorkerThread(threadGroup, "GmsDynamite");
                                found.setContextClassLoader(null);
                                found.start();
                            }
                        } catch (SecurityException e) {
                            Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + e.getMessage());
                        }
                    }
                }
                // Stored even when null, so a failed lookup is repeated in full on the next call.
                loaderThread = found;
            }
            Thread current = loaderThread;
            if (current != null) {
                // This is the monitor the mode-0 thread waits on; wait releases it, so this block
                // is not stalled by the idle thread.
                synchronized (current) {
                    try {
                        dynamiteClassLoader = loaderThread.getContextClassLoader();
                        loaded = true;
                    } catch (SecurityException e) {
                        Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + e.getMessage());
                    }
                }
            }
            if (!loaded) {
                dynamiteClassLoader = null;
            }
        }
        return dynamiteClassLoader;
    }

    public abstract int clampViewPositionHorizontal(View view, int left);

    public abstract int clampViewPositionVertical(View view, int top);

    public int getEdgeCount() {
        return 0;
    }

    public int getViewHorizontalDragRange(View view) {
        return 0;
    }

    public void onViewCaptured(View view, int pointerId) {
    }

    public abstract void onEdgeDragStarted(int edge);

    public abstract void onViewPositionChanged(View view, int left, int top);

    public abstract void onViewReleased(View view, float velocityX, float velocityY);

    public abstract boolean tryCaptureView(View view, int pointerId);
}
