/*
 * Turns a TransportEvent into an EventPayload and hands it to the runtime's scheduler. send checks
 * its configured name and transformer and derives a job at the event's priority. It stamps the
 * record with both runtime clocks, encodes the payload through the transformer, and submits a
 * DispatchTask carrying the callback to the dispatcher's executor.
 */
package transport.runtime;

import api.PayloadEncoding;
import api.PayloadTransformer;
import api.ScheduleCallback;
import api.TransportEvent;
import transport.DefaultDispatcher;
import app.transport.DispatchTask;

import java.util.HashMap;

public final class TransportSender {
    public final TransportJob runtime;
    public final String transportName;
    public final PayloadEncoding encoding;
    public final PayloadTransformer transformer;
    public final TransportRuntime runtimeContext;

    public TransportSender(TransportJob runtime, String transportName, PayloadEncoding encoding, PayloadTransformer transformer, TransportRuntime runtimeContext) {
        this.runtime = runtime;
        this.transportName = transportName;
        this.encoding = encoding;
        this.transformer = transformer;
        this.runtimeContext = runtimeContext;
    }

    public final void send(TransportEvent event, ScheduleCallback callback) {
        DefaultDispatcher dispatcher;
        TransportJob transportJob = runtime;
        String str = transportName;
        // The name and transformer are checked at send time, not in the constructor; the encoding
        // is used without a check.
        if (str == null) {
            throw new NullPointerException("Null transportName");
        }
        PayloadTransformer payloadTransformer = transformer;
        if (payloadTransformer == null) {
            throw new NullPointerException("Null transformer");
        }
        PayloadEncoding payloadEncoding = encoding;
        TransportRuntime transportRuntime = runtimeContext;
        TransportJob prioritizedJob = transportJob.withPriority(event.priority);
        EventRecordBuilder recordBuilder = new EventRecordBuilder();
        recordBuilder.metadata = new HashMap();
        recordBuilder.uptimeMillis = transportRuntime.uptimeClock.getTime();
        recordBuilder.wallTimeMillis = transportRuntime.wallClock.getTime();
        recordBuilder.transportName = str;
        // The transformer must return a byte array; any other result fails this cast with
        // ClassCastException.
        recordBuilder.payload = new EncodedBody(payloadEncoding, (byte[]) payloadTransformer.apply(event.payload));
        recordBuilder.code = null;
        EventPayload eventPayload = recordBuilder.build();
        // The scheduler must be a DefaultDispatcher; any other TransportComponent type throws
        // ClassCastException here.
        dispatcher = (DefaultDispatcher) transportRuntime.scheduler;
        dispatcher.getClass();
        DispatchTask dispatchTask = new DispatchTask(dispatcher, prioritizedJob, callback, eventPayload, 0);
        dispatcher.executor.execute(dispatchTask);
    }
}
