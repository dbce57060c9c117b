/*
 * Removes by index from the circular buffer of an ArrayDeque, reading and writing its head, size
 * and elementData directly, and reports size from the same field. Removal at either end moves no
 * other elements; removal in the middle shifts whichever run of neighbours is shorter by one slot,
 * with a separate path for a run that wraps past the array's end.
 */
package ua;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.markers.KMutableList;

import java.util.AbstractList;
import java.util.NoSuchElementException;

/**
 * Assumes every subclass is ArrayDeque, since the casts below fail for any other.
 */
public abstract class AbstractMutableList<E> extends AbstractList<E> implements KMutableList {
    @Override
    public final E remove(int i) {
        ArrayDeque deque = (ArrayDeque) this;
        int size = deque.size;

        // The index must lie in [0, size); an empty deque fails here for any index.
        if (i < 0 || i >= size) {
            throw new IndexOutOfBoundsException("index: " + i + ", size: " + size);
        }

        Object removed;

        // The last index goes to removeLast, which also covers a one-element deque, where index 0
        // is the last index.
        if (i == CollectionsKt.getLastIndex(deque)) {
            removed = deque.removeLast();
        } else if (i == 0) {
            if (deque.isEmpty()) {
                throw new NoSuchElementException("ArrayDeque is empty.");
            }
            Object[] elements = deque.elementData;
            int head = deque.head;
            removed = elements[head];
            elements[head] = null;
            // Removing the first element only nulls its slot and advances head; no elements move.
            deque.head = deque.incremented(head);
            deque.size--;
        } else {
            int internalIndex = deque.positiveMod(deque.head + i);
            Object[] elements = deque.elementData;
            removed = elements[internalIndex];

            // Shifts whichever side of the removed element is shorter
            if (i < deque.size >> 1) {
                // Example with an 8-slot buffer, head 6, size 5 (slots 6, 7, 0, 1, 2): removing
                // i=1 hits slot 7; 1 < 2, so slot 6 is copied into 7, slot 6 is nulled and head
                // moves to 7.
                int headIndex = deque.head;
                if (internalIndex >= headIndex) {
                    ArraysKt.copyInto(elements, elements, headIndex + 1, headIndex, internalIndex);
                } else {
                    ArraysKt.copyInto(elements, elements, 1, 0, internalIndex);
                    Object[] wrapped = deque.elementData;
                    wrapped[0] = wrapped[wrapped.length - 1];
                    int wrappedHead = deque.head;
                    ArraysKt.copyInto(wrapped, wrapped, wrappedHead + 1, wrappedHead, wrapped.length - 1);
                }
                Object[] buffer = deque.elementData;
                int head = deque.head;
                // The old head slot is nulled so the array keeps no reference to an element that
                // has moved.
                buffer[head] = null;
                deque.head = deque.incremented(head);
            } else {
                // Example with the same deque: removing i=3 hits slot 1 and the last element sits
                // in slot 2, so slot 2 moves into slot 1 and slot 2 is nulled; head stays at 6.
                int headIndex = deque.head;
                int lastInternal = deque.positiveMod(CollectionsKt.getLastIndex(deque) + headIndex);
                Object[] buffer = deque.elementData;
                int next = internalIndex + 1;
                if (internalIndex <= lastInternal) {
                    ArraysKt.copyInto(buffer, buffer, internalIndex, next, lastInternal + 1);
                } else {
                    ArraysKt.copyInto(buffer, buffer, internalIndex, next, buffer.length);
                    Object[] wrapped = deque.elementData;
                    wrapped[wrapped.length - 1] = wrapped[0];
                    ArraysKt.copyInto(wrapped, wrapped, 0, 1, lastInternal + 1);
                }
                deque.elementData[lastInternal] = null;
            }
            deque.size--;
        }

        return (E) removed;
    }

    @Override
    public final int size() {
        return ((ArrayDeque) this).size;
    }
}
