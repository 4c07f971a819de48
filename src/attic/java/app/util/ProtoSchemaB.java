/*
 * Exposes one shared instance whose handle always ends by throwing what n0_2.g returns for
 * thisRef; loading the class first runs a nested n0_2 chain over ProtoMessage.class.
 */
package app.util;

import com.google.android.gms.internal.play_billing.n0_2;

import handlers.ThrowingHandler;

public final class ProtoSchemaB implements ThrowingHandler
{
    public static final ProtoSchemaB INSTANCE = new ProtoSchemaB();

    static {
        Class messageInfo = ProtoMessage.class;
        Class class1 = ProtoMessage.class;
        Class class2 = ProtoMessage.class;
        Class class3 = ProtoMessage.class;
        Class class4 = ProtoMessage.class;
        Class class5 = ProtoMessage.class;
        // Each level nests the previous result in n0_2.n and n0_2.d with the next index, so
        // indices run 1 to 7 outward from ProtobufAnnotation(1); every class local holds
        // ProtoMessage.class.
        n0_2.u(n0_2.n(ProtoMessage.class, n0_2.d(n0_2.n(class5, n0_2.d(n0_2.n(class4, n0_2.d(n0_2.n(class3, n0_2.d(n0_2.n(class2, n0_2.d(n0_2.n(class1, n0_2.d(n0_2.n(
                messageInfo, new ProtobufAnnotation(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void handle(Object thisRef, Object property)
    {
        throw n0_2.g(thisRef);
    }
}
