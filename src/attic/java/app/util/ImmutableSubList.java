/*
 * A view over a range of another ImmutableList that shares the backing array instead of copying
 * it. Indices are shifted by offset and checked against length. The constructor does not validate
 * the range.
 */
package app.util;

public final class ImmutableSubList extends ImmutableList {
    public final ImmutableList backing;
    public final transient int offset;
    public final transient int length;

    public ImmutableSubList(ImmutableList immutableList, int i, int i2) {
        this.backing = immutableList;
        this.offset = i;
        this.length = i2;
    }

    @Override
    public final int getEndIndex() {
        // Bounds within the shared array add this view's offset to the backing list's own start,
        // so views of views stay aligned. For example, a backing start of 2, offset 3 and length 4
        // give a range of 5 to 9.
        return this.backing.getStartIndex() + this.offset + this.length;
    }

    @Override
    public final int getStartIndex() {
        return this.backing.getStartIndex() + this.offset;
    }

    @Override
    public final Object get(int i) {
        Preconditions.checkElementIndex(i, this.length);
        return this.backing.get(i + this.offset);
    }

    @Override
    public final Object[] internalArray() {
        return this.backing.internalArray();
    }

    @Override
    public final ImmutableList subList(int i, int i2) {
        Preconditions.checkPositionIndexes(i, i2, this.length);
        ImmutableList immutableList = this.backing;
        int i3 = this.offset;
        // Bounds are checked against this view's length, then shifted and delegated to the backing
        // list. For example, subList(1, 3) with offset 4 asks the backing list for 5 to 7.
        return immutableList.subList(i + i3, i2 + i3);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
