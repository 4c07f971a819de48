/*
 * Thread whose run behaviour depends on the constructor that built it: group and name give mode 0,
 * a runnable gives mode 1, and a name alone gives mode 2. Mode 0 idles at the lowest priority
 * until interrupted. Mode 1 runs its runnable at nice value 9. Mode 2 loops, taking expired
 * TimeoutNode entries from TimeoutQueue under TimeoutNode.lock.
 */
package dynamite.client;

import android.os.Process;

import timeout.TimeoutNode;
import util.TimeoutQueue;

import java.util.concurrent.locks.ReentrantLock;

public final class WorkerThread extends Thread {
    public final int mode;

    public WorkerThread(String str) {
        super(str);
        this.mode = 2;
    }

    public WorkerThread(ThreadGroup threadGroup, String str) {
        super(threadGroup, str);
        this.mode = 0;
    }

    public WorkerThread(Runnable runnable) {
        super(runnable);
        this.mode = 1;
    }

    @Override
    public final void run() {
        TimeoutNode node;
        switch (mode) {
            case 0:
                // Nice value 19 is the lowest Android thread priority; the thread then waits on
                // itself and leaves only when interrupted.
                Process.setThreadPriority(19);
                synchronized (this) {
                    try {
                        while (true) {
                            wait();
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
                return;
            case 1:
                Process.setThreadPriority(9);
                super.run();
                return;
            default:
                while (true) {
                    try {
                        ReentrantLock reentrantLock = TimeoutNode.lock;
                        reentrantLock.lock();
                        try {
                            node = TimeoutQueue.awaitNext();
                            // Receiving the head node ends the loop: head is cleared under the
                            // lock and the thread exits.
                            if (node == TimeoutNode.head) {
                                TimeoutNode.head = null;
                                return;
                            }
                        } finally {
                            reentrantLock.unlock();
                        }
                        // onTimedOut runs after the lock is released, so callbacks never hold the
                        // queue lock; an interrupt while waiting is swallowed and the loop
                        // retries.
                        if (node != null) {
                            node.onTimedOut();
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
        }
    }
}
