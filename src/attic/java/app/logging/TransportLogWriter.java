/*
 * Encodes log events and hands them to a transport. The constructor obtains an a5.r_2 for
 * destination y4.a_2.e and stores a q8.o_2 provider built over it. Each log call gets a sender
 * from that provider and clears two flags on the event's details. It then attaches a LogEntry to
 * the event's record, encodes the record to bytes and sends them at VERY_LOW priority.
 */
package app.logging;

import android.content.Context;
import app.util.bg;
import app.util.fh;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public final class TransportLogWriter implements LogSink {
    public final LoggingConfig config;
    /**
     * Its get() result is cast to a5.t_2 on every log call.
     */
    public final q8.o_2 transportProvider;

    public TransportLogWriter(final Context context, final LoggingConfig config) {
        this.config = config;
        final y4.a_2 destination = y4.a_2.e;
        a5.u_2.b(context);
        final a5.r_2 build = a5.u_2.a().c(destination);
        // A JSON-backed provider is built when the destination supports it, but it is not kept.
        if (y4.a_2.d.contains(new x4.b_2("json"))) {
            new q8.o_2(new fh(build, 2));
        }
        this.transportProvider = new q8.o_2(new fh(build, 3));
    }

    @Override
    public final void log(final com.google.android.gms.internal.measurement.i4_2 event) {
        // A sender is fetched on each call rather than kept in a field.
        final a5.t_2 transportSender = (a5.t_2) this.transportProvider.get();
        ((bg) event.X).h = false;
        final bg details = (bg) event.X;
        details.f = Boolean.FALSE;
        // Both flag writes happen before the LogEntry is created from details.
        final LogEntry entry = new LogEntry(details);
        final a5.j_2 record = (a5.j_2) event.W;
        record.W = entry;
        final byte[] bytes;
        try {
            EncoderSetup.ensureInitialized();
            final EncoderSetup setup = EncoderSetup.INSTANCE;
            final LogPayload payload = new LogPayload(record);
            // This first builder only collects what setup.configure adds; the encoder actually
            // used is built from HashMap copies of its maps plus its fallback.
            final PayloadEncoder builder = new PayloadEncoder();
            setup.configure(builder);
            bytes = new PayloadEncoder(new HashMap(builder.encoders), new HashMap(builder.valueEncoders), builder.fallbackEncoder).encode(payload);
        }
        catch (final UnsupportedEncodingException ex) {
            // Converts the checked exception to an unchecked one, so log declares no checked
            // exception.
            throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", ex);
        }
        // The send sits outside the try, so only encoding failures are converted above.
        transportSender.a(new x4.a_2(bytes, x4.c_2.VERY_LOW), new a5.s_2(0));
    }
}
