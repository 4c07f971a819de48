/*
 * List iterator over a ParentCollection's delegate list. Every method runs validateIterator, then
 * forwards to the wrapped delegateIterator. add also asks the parent to register once an element
 * lands in a parent that was empty.
 */
package app.util;

import java.util.List;
import java.util.ListIterator;

public final class ParentBackedListIterator extends WrappedIterator implements ListIterator {
  public final ParentCollection parent;

  public ParentBackedListIterator(ParentCollection parent) {
    super(parent);
    this.parent = parent;
  }

  /**
   * Starts at the given index through the delegate's own listIterator, so the parent's delegate
   * must be a List or the cast fails.
   */
  public ParentBackedListIterator(ParentCollection parent, int index) {
    super(parent, ((List) parent.delegate).listIterator(index));
    this.parent = parent;
  }

  @Override
  public final void add(Object obj) {
    ParentCollection parent = this.parent;
    // Emptiness is read before the insert, because afterwards the parent would no longer report
    // empty and register would be skipped.
    boolean isEmpty = parent.isEmpty();
    validateIterator();
    ((ListIterator) delegateIterator).add(obj);
    parent.owner.getClass();
    if (isEmpty) {
      parent.register();
    }
  }

  @Override
  public final boolean hasPrevious() {
    validateIterator();
    return ((ListIterator) delegateIterator).hasPrevious();
  }

  @Override
  public final int nextIndex() {
    validateIterator();
    return ((ListIterator) delegateIterator).nextIndex();
  }

  @Override
  public final Object previous() {
    validateIterator();
    return ((ListIterator) delegateIterator).previous();
  }

  @Override
  public final int previousIndex() {
    validateIterator();
    return ((ListIterator) delegateIterator).previousIndex();
  }

  @Override
  public final void set(Object obj) {
    validateIterator();
    ((ListIterator) delegateIterator).set(obj);
  }
}
