/*
 * Singleton handler. At class load it nests n0_2.n and n0_2.d over ProtoMessage.class from
 * ProtobufAnnotation(1), with 2, 3 and 4 in turn, for n0_2.u. handle always throws n0_2.g(obj).
 */
package app.util;

import com.google.android.gms.internal.play_billing.n0_2;
import encoders.ThrowingHandler;

public final class ProtoEncoder3 implements ThrowingHandler {
  public static final ProtoEncoder3 INSTANCE = new ProtoEncoder3();

  static {
    n0_2.u(n0_2.n(ProtoMessage.class, n0_2.d(n0_2.n(ProtoMessage.class, n0_2.d(n0_2.n(ProtoMessage.class, n0_2.d(n0_2.n(ProtoMessage.class, new ProtobufAnnotation(1)), 2)), 3)), 4)));
  }

  @Override
  public final void handle(Object obj, Object obj2) {
    throw n0_2.g(obj);
  }
}
