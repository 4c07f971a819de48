/*
 * Exposes one shared instance whose handle always ends by throwing what n0_2.g returns for
 * thisRef; class loading runs an n0_2 chain over ProtoMessage.class with indices 1 and 2.
 */
package app.util;

import com.google.android.gms.internal.play_billing.n0_2;

import handlers.ThrowingHandler;

public final class ProtoSchemaE implements ThrowingHandler
{
    public static final ProtoSchemaE INSTANCE = new ProtoSchemaE();

    static {
        Class messageInfo = ProtoMessage.class;
        n0_2.u(n0_2.n(ProtoMessage.class, n0_2.d(n0_2.n(messageInfo, new ProtobufAnnotation(1)), 2)));
    }

    @Override
    public final void handle(Object thisRef, Object property)
    {
        throw n0_2.g(thisRef);
    }
}
