/*
 * Supplies per-thread initial values chosen by kind: 0 gives a Long zero, 1 an executor bound to
 * the calling thread's looper, 2 an HTTP-style date formatter, and any other kind a new Random.
 */
package dynamite.client;

import android.os.Handler;
import android.os.Looper;

import concurrent.HandlerExecutor;
import net.HttpUtil;
import util.ExecutorHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

public final class ThreadLocalDefaults extends ThreadLocal {
    public final int kind;

    public ThreadLocalDefaults(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object initialValue() {
        switch (kind) {
            case 2: {
                // SimpleDateFormat is not thread-safe, so each thread gets its own. Lenient
                // parsing is off and the zone is fixed to HttpUtil.GMT, so text with a day name,
                // date, time and literal GMT is parsed strictly.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                simpleDateFormat.setLenient(false);
                simpleDateFormat.setTimeZone(HttpUtil.GMT);
                return simpleDateFormat;
            }
            case 0:
                return 0L;
            case 1: {
                HandlerExecutor executor;
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    executor = ExecutorHelper.mainThreadExecutor();
                } else if (Looper.myLooper() != null) {
                    Handler handler = new Handler(Looper.myLooper());
                    executor = new HandlerExecutor(handler);
                } else {
                    // A thread without a looper gets null, because there is no message queue to
                    // post to.
                    executor = null;
                }
                return executor;
            }
            default:
                return new Random();
        }
    }
}
