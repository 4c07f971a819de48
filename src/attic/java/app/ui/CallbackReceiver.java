/*
 * A broadcast receiver tagged by its constructor with kind 0 for an Initializer target or 1 for a
 * Listener target. It also holds static one-line helpers that each forward a single call to a
 * message sink, a string, an intent, an initializer, a task runner or a config. Incoming
 * broadcasts are ignored.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.channel.MessageSink;
import app.core.Config;
import app.core.ConfigFlag;
import app.core.Listener;
import app.core.TaskRunner;
import app.init.Initializer;

public final class CallbackReceiver extends BroadcastReceiver {
    /**
     * 0 when built from an Initializer, 1 when built from a Listener.
     */
    public final int kind;
    public final Object target;

    public CallbackReceiver(Initializer target) {
        this.kind = 0;
        this.target = target;
    }

    public CallbackReceiver(Listener target) {
        this.kind = 1;
        this.target = target;
    }

    public static void sendTo(MessageSink sink, String message) {
        sink.send(message);
    }

    public static void deliverTo(MessageSink sink, String message) {
        sink.send(message);
    }

    public static void dispatchTo(MessageSink sink, String message) {
        sink.send(message);
    }

    public static void emitTo(MessageSink sink, String message) {
        sink.send(message);
    }

    public static boolean matches(String value, Object other) {
        // Throws NullPointerException when value is null, while a null other simply gives false.
        return value.equals(other);
    }

    public static String actionOf(Intent intent) {
        return intent.getAction();
    }

    public static void initialize(Initializer initializer) {
        initializer.initialize();
    }

    public static void execute(TaskRunner runner, Runnable task) {
        runner.execute(task);
    }

    public static boolean isEnabled(Config config, String name, ConfigFlag flag) {
        return config.isEnabled(name, flag);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
    }
}
