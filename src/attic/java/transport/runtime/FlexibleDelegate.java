/*
 * One class implements many callback interfaces, and the mode fixed at construction picks the
 * behaviour inside each method that switches on it. It resolves context strings such as SDK levels
 * or device type, and turns session events, protobuf messages or database rows into bytes or job
 * lists. It also relays transition events, settings preference actions and review results,
 * supplies transport components, and provides a camera surface. Methods without a switch behave
 * the same for every instance.
 */
package transport.runtime;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.SurfaceTexture;
import android.util.Base64;
import android.view.Surface;

import androidx.preference.Preference;
import androidx.preference.n_2;
import androidx.preference.o_2;

import api.PayloadTransformer;
import api.ScheduleCallback;
import app.camera.DispatchingConsumer;
import components.InstanceFactory;
import deps.DependencyContainer;
import app.dispatch.SurfaceListener;
import dispatch.SurfaceRequestHandler;
import encoders.JsonEventEncoder;
import events.SessionEvent;
import mapping.ValueMapper;
import messages.EventMessage;
import platform.ContextValueExtractor;
import scheduling.PriorityMapping;
import sessions.SessionEventSupport;
import tasks.CompletionListener;
import tasks.TaskResult;
import transition.SceneTransition;
import transition.TransitionCallbacks;
import transition.TransitionNotifier;
import util.ExecutorHelper;

import com.quanoro.application.app.activity.settings.SettingsActivity;
import com.quanoro.application.tools.GooglePlayReviewPopup;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.perf.ktx.TFOm.VeIPEvMIHUaF;

import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;

public final class FlexibleDelegate implements ScheduleCallback, n_2, o_2, CompletionListener, PayloadTransformer,
        SurfaceRequestHandler, TransitionNotifier, InstanceFactory, ContextValueExtractor, ValueMapper {

    /**
     * Every switch reads this one value, and a mode not listed in a switch takes that switch's
     * default branch; for example, mode 27 passed to dispatch fires onTransitionResume.
     */
    public final int mode;

    public FlexibleDelegate(int mode) {
        this.mode = mode;
    }

    @Override
    public final String resolveValue(Context context) {
        switch (mode) {
            case 27:
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                // A missing ApplicationInfo yields an empty string instead of a number.
                return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
            case 28:
                ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                return applicationInfo2 != null ? String.valueOf(applicationInfo2.minSdkVersion) : "";
            default:
                // Features are tested in the order tv, watch, auto, embedded, and the first match
                // wins; a device with none of them gets an empty string.
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                    return "tv";
                }
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                    return "watch";
                }
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                    return "auto";
                }
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                    return "embedded";
                }

                return "";
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (mode) {
            case 10:
                SessionEvent sessionEvent = (SessionEvent) obj;
                SessionEventSupport.instance.getClass();
                // The event is encoded to JSON text and then to UTF-8 bytes.
                return JsonEventEncoder.instance.encode(sessionEvent).getBytes(Charset.forName("UTF-8"));
            case 11:
                com.google.protobuf.p_2 message = (EventMessage) obj;
                message.getClass();
                try {
                    // The buffer is sized from the message's computed length before writing, and
                    // the check after writing rejects any shortfall with IllegalStateException; an
                    // IOException is rethrown as an unchecked exception.
                    int size = message.h(null);
                    byte[] bytes = new byte[size];
                    com.google.protobuf.f_2 output = new com.google.protobuf.f_2(size, bytes);
                    message.i(output);
                    if (size - output.f != 0) {
                        throw new IllegalStateException("Did not write as much data as expected.");
                    }
                    return bytes;
                } catch (IOException e) {
                    throw new RuntimeException("Serializing " + EventMessage.class.getName() + " to a byte array threw an IOException (should never happen).", e);
                }
            default:
                // Each row yields one TransportJob. Column 1 is the backend name, column 2 an int
                // mapped through PriorityMapping.valueOf, and column 3 optional Base64 extras
                // decoded with default flags, or null when the column is null. No rows give an
                // empty list.
                Cursor cursorRawQuery = ((SQLiteDatabase) obj).rawQuery(VeIPEvMIHUaF.xDOQOJOE, new String[0]);
                try {
                    ArrayList arrayList = new ArrayList();
                    while (cursorRawQuery.moveToNext()) {
                        TransportJobBuilder builder = TransportJob.builder();
                        builder.setBackendName(cursorRawQuery.getString(1));
                        builder.priority = PriorityMapping.valueOf(cursorRawQuery.getInt(2));
                        String string = cursorRawQuery.getString(3);
                        builder.extras = string == null ? null : Base64.decode(string, 0);
                        arrayList.add(builder.build());
                    }
                    return arrayList;
                } finally {
                    // Closing in finally releases the cursor even when building a job throws.
                    cursorRawQuery.close();
                }
        }
    }

    @Override
    public final boolean b(Preference preference, Serializable serializable) {
        return SettingsActivity.SettingsFragment.onLanguageSelected(preference, serializable);
    }

    /**
     * Failures reported here are dropped without logging.
     */
    @Override
    public final void onFailure(Exception exc) {
    }

    @Override
    public final void dispatch(TransitionCallbacks callbacks, SceneTransition transition, boolean flag) {
        // The boolean flag is never read, and the pause and resume branches do not receive the
        // transition.
        switch (mode) {
            case 14:
                callbacks.onTransitionStart(transition);
                return;
            case 15:
                callbacks.onTransitionEnd(transition);
                return;
            case 16:
                callbacks.onTransitionCancel(transition);
                return;
            case 17:
                callbacks.onTransitionPause();
                return;
            default:
                callbacks.onTransitionResume();
                return;
        }
    }

    @Override
    public boolean g(Preference preference) {
        return SettingsActivity.SettingsFragment.acceptPreferenceClick(preference);
    }

    @Override
    public Object provide(DependencyContainer container) {
        // Modes 20 and 21 each select one registrar factory; every other mode uses the third.
        switch (mode) {
            case 20:
                return TransportRegistrar.c(container);
            case 21:
                return TransportRegistrar.b(container);
            default:
                return TransportRegistrar.a(container);
        }
    }

    @Override
    public void onSurfaceAvailable(SurfaceListener surfaceListener) {
        // Texture name 0 followed by an immediate detach leaves the texture unattached to any GL
        // context, and its buffer size is set to the requested resolution. The surface and texture
        // go to DispatchingConsumer with a direct executor, so that callback runs on whichever
        // thread delivers the result.
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.setDefaultBufferSize(surfaceListener.resolution.getWidth(), surfaceListener.resolution.getHeight());
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        surfaceListener.provideSurface(surface, ExecutorHelper.directExecutor(), new DispatchingConsumer(surface, 0, surfaceTexture));
    }

    @Override
    public void onReviewFinished(TaskResult task) {
        GooglePlayReviewPopup.onReviewFlowFinished(task);
    }
}
