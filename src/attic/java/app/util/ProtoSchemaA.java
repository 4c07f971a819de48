/*
 * Exposes one shared instance whose handle always ends by throwing what n0_2.g returns for
 * thisRef; loading the class first runs a nested n0_2 chain over ProtoMessage.class with indices 1
 * to 3.
 */
package app.util;

import com.google.android.gms.internal.play_billing.n0_2;

import handlers.ThrowingHandler;

public final class ProtoSchemaA implements ThrowingHandler
{
    public static final ProtoSchemaA INSTANCE = new ProtoSchemaA();

    static {
        Class messageInfo = ProtoMessage.class;
        Class class1 = ProtoMessage.class;
        n0_2.u(n0_2.n(ProtoMessage.class, n0_2.d(n0_2.n(class1, n0_2.d(n0_2.n(messageInfo, new ProtobufAnnotation(1)), 2)), 3)));
    }

    @Override
    public final void handle(Object thisRef, Object property)
    {
        throw n0_2.g(thisRef);
    }
}
