package ua;

import java.util.NoSuchElementException;

/**
 * A double-ended queue over a circular array: a is the index of the first element, b the array
 * and c the number of elements.
 */
public final class e_2<E> extends c_2<E> {
    public int a;
    public Object[] b = new Object[0];
    public int c;

    /** The array index after index, wrapping to 0 past the end. */
    public final int j(int index) {
        return index == b.length - 1 ? 0 : index + 1;
    }

    /** An index up to twice the array length brought back into the array. */
    public final int l(int index) {
        return index >= b.length ? index - b.length : index;
    }

    @Override
    public final E get(int index) {
        if (index < 0 || index >= c) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + c);
        }
        return (E) b[l(a + index)];
    }

    public final E removeLast() {
        if (isEmpty()) {
            throw new NoSuchElementException("ArrayDeque is empty.");
        }
        int last = l(a + c - 1);
        Object element = b[last];
        b[last] = null;
        c--;
        return (E) element;
    }
}
