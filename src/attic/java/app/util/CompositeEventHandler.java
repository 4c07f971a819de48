/*
 * Passes each event to every handler in a list, in list order. The constructor starts the list
 * with a single TransportBackendImpl built from the given context and event context.
 */
package app.util;

import android.content.Context;

import events.Event;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeEventHandler implements EventHandler {
    /**
     * Public and mutable, so handlers can be added after construction; each one receives the event
     * after the handlers added before it.
     */
    public final ArrayList handlers;

    public CompositeEventHandler(Context context, EventContext eventContext) {
        ArrayList arrayList = new ArrayList();
        this.handlers = arrayList;
        arrayList.add(new TransportBackendImpl(context, eventContext));
    }

    @Override
    public final void dispatch(Event event) {
        Iterator it = this.handlers.iterator();
        while (it.hasNext()) {
            ((EventHandler) it.next()).dispatch(event);
        }
    }
}
