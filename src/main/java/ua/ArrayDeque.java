package ua;

import java.util.NoSuchElementException;

/**
 * A double-ended queue over a circular array: head is the index of the first element,
 * elementData the array and size the number of elements.
 */
public final class ArrayDeque<E> extends AbstractMutableList<E> {
    public int head;
    public Object[] elementData = new Object[0];
    public int size;

    /** The array index after index, wrapping to 0 past the end. */
    public final int incremented(int index) {
        return index == elementData.length - 1 ? 0 : index + 1;
    }

    /** An index up to twice the array length brought back into the array. */
    public final int positiveMod(int index) {
        return index >= elementData.length ? index - elementData.length : index;
    }

    @Override
    public final E get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
        return (E) elementData[positiveMod(head + index)];
    }

    public final E removeLast() {
        if (isEmpty()) {
            throw new NoSuchElementException("ArrayDeque is empty.");
        }
        int last = positiveMod(head + size - 1);
        Object element = elementData[last];
        elementData[last] = null;
        size--;
        return (E) element;
    }
}
