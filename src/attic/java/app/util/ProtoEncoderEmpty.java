/*
 * Singleton handler. At class load it passes n0_2.n of ProtoMessage.class and
 * ProtobufAnnotation(1) to n0_2.u. handle always throws n0_2.g(obj).
 */
package app.util;

import com.google.android.gms.internal.play_billing.n0_2;
import encoders.ThrowingHandler;

public final class ProtoEncoderEmpty implements ThrowingHandler {
  public static final ProtoEncoderEmpty INSTANCE = new ProtoEncoderEmpty();

  static {
    n0_2.u(n0_2.n(ProtoMessage.class, new ProtobufAnnotation(1)));
  }

  @Override
  public final void handle(Object obj, Object obj2) {
    throw n0_2.g(obj);
  }
}
