/*
 * Represents the ProtoMessage annotation as an ordinary object holding an integer tag, with
 * equality, hashing and a string form that depend on that tag and always report the default int
 * encoding.
 */
package app.util;

public final class ProtobufAnnotation implements ProtoMessage {
  /**
   * The only per-instance state, fixed at construction.
   */
  public final int tag;

  public ProtobufAnnotation(int i) {
    this.tag = i;
  }

  @Override
  public final Class annotationType() {
    return ProtoMessage.class;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Any other ProtoMessage implementation compares unequal, even with the same tag.
    if (!(obj instanceof ProtoMessage) || !(obj instanceof ProtobufAnnotation)) {
      return false;
    }
    ProtoMessage messageAnnotation = (ProtoMessage) obj;
    // Only ProtobufAnnotation instances reach this cast.
    ProtobufAnnotation me = (ProtobufAnnotation) messageAnnotation;
    // The tags decide the result, so two instances built with tag 3 are equal.
    if (this.tag != me.tag || !IntEncoding.DEFAULT.equals(IntEncoding.DEFAULT)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // The hash varies only with tag, which matches equals comparing tag alone.
    return (this.tag ^ 0xde0d66) + (IntEncoding.DEFAULT.hashCode() ^ 0x79ad669e);
  }

  @Override
  public final String toString() {
    return "@com.google.firebase.encoders.proto.Protobuf(tag=" + this.tag + ", intEncoding=" + IntEncoding.DEFAULT + ")";
  }
}
