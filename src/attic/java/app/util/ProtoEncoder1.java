/*
 * Singleton handler. At class load it nests n0_2.n and n0_2.d over ProtoMessage.class, starting
 * from ProtobufAnnotation(1) with 2, and passes the result to n0_2.u. handle never returns
 * normally.
 */
package app.util;

import com.google.android.gms.internal.play_billing.n0_2;
import encoders.ThrowingHandler;

public final class ProtoEncoder1 implements ThrowingHandler {
  public static final ProtoEncoder1 INSTANCE = new ProtoEncoder1();

  static {
    n0_2.u(n0_2.n(ProtoMessage.class, n0_2.d(n0_2.n(ProtoMessage.class, new ProtobufAnnotation(1)), 2)));
  }

  @Override
  public final void handle(Object obj, Object obj2) {
    throw n0_2.g(obj);
  }
}
