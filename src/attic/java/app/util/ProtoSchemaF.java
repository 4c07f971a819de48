/*
 * Exposes one shared instance whose handle always ends by throwing what n0_2.g returns; class
 * loading passes ProtobufAnnotation(1) through one unnested n0_2 call chain.
 */
package app.util;

import com.google.android.gms.internal.play_billing.n0_2;

import handlers.ThrowingHandler;

public final class ProtoSchemaF implements ThrowingHandler
{
    public static final ProtoSchemaF INSTANCE = new ProtoSchemaF();

    static {
        n0_2.u(n0_2.n(ProtoMessage.class, new ProtobufAnnotation(1)));
    }

    @Override
    public final void handle(Object thisRef, Object property)
    {
        throw n0_2.g(thisRef);
    }
}
