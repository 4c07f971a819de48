/*
 * Presents the container's flat key-value array as a read-only list of map entries whose size is
 * always container.size.
 */
package app.util;

import java.util.AbstractMap;
import java.util.Objects;

public final class ImmutableMapEntrySet extends ImmutableList {
  public final ImmutableArrayMap container;

  public ImmutableMapEntrySet(final ImmutableArrayMap container) {
    super();
    this.container = container;
  }

  @Override public final Object get(final int index) {
    Preconditions.checkIndex(index, container.size);
    // Pair i sits at offsets 2i and 2i+1, so index 3 reads entries[6] as key and entries[7] as
    // value; a null in either slot throws NullPointerException.
    final int offset = index + index;
    final Object[] entries = container.entries;
    final var ks = entries[offset];
    Objects.requireNonNull(ks);
    final var vs = entries[offset + 1];
    Objects.requireNonNull(vs);
    return new AbstractMap.SimpleImmutableEntry<>(ks, vs);
  }

  @Override public final int size() {
    return container.size;
  }
}
