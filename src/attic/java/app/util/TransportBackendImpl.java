/*
 * Sends encoded events through a transport runtime to the CCT destination, using either a JSON
 * sender or the default one depending on settings.code. The constructor initializes the runtime
 * with the context before taking its instance, builds one event source, and wraps two suppliers
 * over that source in providers. handle picks a provider for each event and maps event.priority
 * onto a delivery priority.
 */
package app.util;

import android.content.Context;
import transport.runtime.FlexibleDelegate;
import transport.runtime.TransportFactory;
import transport.runtime.TransportRuntime;
import transport.runtime.TransportSender;
import cct.CctDestination;
import datatransport.EventPayload;
import datatransport.Encoding;
import datatransport.Priority;
import codec.Event;
import providers.Provider;

public final class TransportBackendImpl implements EventHandler {
    public final Provider defaultTransport;
    public Provider jsonTransport;
    public final EventContext settings;

    public TransportBackendImpl(final Context context, final EventContext eventContext) {
        super();
        this.settings = eventContext;
        final var destination = CctDestination.CCT;
        TransportRuntime.initialize(context);
        final TransportRuntime transportRuntime = TransportRuntime.getInstance();
        final TransportFactory factory = transportRuntime.newEventSource(destination);
        // jsonTransport stays null unless the destination's supported encodings include json.
        if (CctDestination.SUPPORTED_ENCODINGS.contains(new Encoding("json")))
            this.jsonTransport = new Provider(new TransportSupplier(factory, 0));
        this.defaultTransport = new Provider(new TransportSupplier(factory, 1));
    }

    @Override
    public final void handle(final Event event) {
        final Priority priority = Priority.VERY_LOW;
        final Priority priority2 = Priority.DEFAULT;
        final int code = settings.code;
        // Code 0 uses only jsonTransport; if it is null the event is dropped without any error.
        if (code == 0) {
            Object obj = this.jsonTransport;
            if (obj != null) {
                final TransportSender sender = (TransportSender) ((Provider) obj).get();
                // A nonzero event.priority maps to DEFAULT and zero maps to VERY_LOW; for example,
                // priority 2 with code 0 is sent at DEFAULT through the JSON sender.
                final EventPayload payload = (event.priority != 0) ?
                        new EventPayload(event.getBytes(code), priority2) :
                        new EventPayload(event.getBytes(code), priority);
                sender.send(payload, new FlexibleDelegate(0));
            }
            return;
        }
        final TransportSender sender = (TransportSender) this.defaultTransport.get();
        final EventPayload payload = (event.priority != 0) ?
                new EventPayload(event.getBytes(code), priority2) :
                new EventPayload(event.getBytes(code), priority);
        sender.send(payload, new FlexibleDelegate(0));
    }
}
