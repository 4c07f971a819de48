/*
 * Read-only ListIterator over an ImmutableList. A cursor sitting between elements moves forward
 * and back, reading through the list's get, while add and set always throw
 * UnsupportedOperationException. The size is captured once at construction and bounds the cursor,
 * so later reads assume the list's size does not change.
 */
package app.util;

import com.google.android.gms.internal.play_billing.n_2;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class ImmutableListIterator extends n_2 implements ListIterator {
    public final ImmutableList list;
    /**
     * The cursor sits between elements: nextIndex is position and previousIndex is position - 1.
     * It ranges from 0 to size inclusive.
     */
    public int position;
    public final int size;

    public ImmutableListIterator(ImmutableList immutableList, int i) {
        super(2);
        int size2 = immutableList.size();
        // The start may equal the size, placing the cursor after the last element, but may not go
        // beyond it. For size 3, starts 0 to 3 are accepted, while -1 or 4 throw
        // IndexOutOfBoundsException.
        if (i >= 0 && i <= size2) {
            this.size = size2;
            this.position = i;
            this.list = immutableList;
        } else {
            throw new IndexOutOfBoundsException(Preconditions.badPositionIndex(i, size2, "index"));
        }
    }

    public final Object getElement(int i) {
        return this.list.get(i);
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            int i = this.position;
            // next reads, then advances: at position 1 it returns element 1 and leaves the cursor
            // at 2.
            this.position = i + 1;
            return getElement(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            // previous steps back first, then reads: at position 2 it returns element 1 and leaves
            // the cursor at 1. Alternating next and previous therefore returns the same element
            // each time.
            int i = this.position - 1;
            this.position = i;
            return getElement(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int previousIndex() {
        return this.position - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
