package ua;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.markers.KMutableList;

import java.util.AbstractList;
import java.util.NoSuchElementException;

/**
 * Assumes every subclass is e_2, since the casts below fail for any other.
 */
public abstract class c_2<E> extends AbstractList<E> implements KMutableList {
    @Override
    public final E remove(int i) {
        e_2 deque = (e_2) this;
        int size = deque.c;

        // Valid indexes are 0 to size-1. Anything else throws before the deque is touched.
        if (i < 0 || i >= size) {
            throw new IndexOutOfBoundsException("index: " + i + ", size: " + size);
        }

        Object removed;

        if (i == CollectionsKt.getLastIndex(deque)) {
            removed = deque.removeLast();
        } else if (i == 0) {
            if (deque.isEmpty()) {
                throw new NoSuchElementException("ArrayDeque is empty.");
            }
            // The head slot is cleared so the removed element is not kept, then head advances.
            Object[] elements = deque.b;
            int head = deque.a;
            removed = elements[head];
            elements[head] = null;
            deque.a = deque.j(head);
            deque.c--;
        } else {
            int internalIndex = deque.l(deque.a + i);
            Object[] elements = deque.b;
            removed = elements[internalIndex];

            // Shifts whichever side of the removed element is shorter
            if (i < deque.c >> 1) {
                int headIndex = deque.a;
                // The removed slot lies at or after head in the array, so the block from head up
                // to it moves up one place. Otherwise that block wraps past the end.
                if (internalIndex >= headIndex) {
                    f_2.s(headIndex + 1, headIndex, internalIndex, elements, elements);
                } else {
                    f_2.s(1, 0, internalIndex, elements, elements);
                    Object[] wrapped = deque.b;
                    // When wrapping, the element at the last array index is carried into index 0.
                    wrapped[0] = wrapped[wrapped.length - 1];
                    int wrappedHead = deque.a;
                    f_2.s(wrappedHead + 1, wrappedHead, wrapped.length - 1, wrapped, wrapped);
                }
                Object[] buffer = deque.b;
                int head = deque.a;
                // The vacated head slot is cleared and head advances, so size and head stay
                // consistent.
                buffer[head] = null;
                deque.a = deque.j(head);
            } else {
                // Removing nearer the tail, the elements after the slot move down one place
                // instead.
                int headIndex = deque.a;
                int lastInternal = deque.l(CollectionsKt.getLastIndex(deque) + headIndex);
                Object[] buffer = deque.b;
                int next = internalIndex + 1;
                if (internalIndex <= lastInternal) {
                    f_2.s(internalIndex, next, lastInternal + 1, buffer, buffer);
                } else {
                    f_2.s(internalIndex, next, buffer.length, buffer, buffer);
                    Object[] wrapped = deque.b;
                    // When wrapping, the element at index 0 is carried into the last array index.
                    wrapped[wrapped.length - 1] = wrapped[0];
                    f_2.s(0, 1, lastInternal + 1, wrapped, wrapped);
                }
                // The old last slot is cleared so the moved element is not referenced twice.
                deque.b[lastInternal] = null;
            }
            // Example: with size 10, removing index 3 moves the 3 elements before it, and index 7
            // moves the 2 after it.
            deque.c--;
        }

        return (E) removed;
    }

    @Override
    public final int size() {
        return ((e_2) this).c;
    }
}
