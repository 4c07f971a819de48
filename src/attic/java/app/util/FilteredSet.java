/*
 * Abstract set that hands removeAll to SetOperations.removeAll, and makes retainAll throw
 * NullPointerException on a null collection before AbstractSet's own logic runs.
 */
package app.util;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Objects;

public abstract class FilteredSet extends AbstractSet {
  @Override
  public boolean removeAll(Collection collection) {
    return SetOperations.removeAll(this, collection);
  }

  @Override
  public boolean retainAll(Collection collection) {
    return super.retainAll(Objects.requireNonNull(collection));
  }
}
