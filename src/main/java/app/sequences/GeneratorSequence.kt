/*
 * Produces a lazy sequence: getInitialValue supplies the first item, and getNextValue is called on
 * each previous item until either returns null. Every iterator() call starts a new run with its
 * own state. hasNext computes and caches the pending item, so repeated calls do not advance the
 * sequence.
 */
package app.sequences

import java.util.NoSuchElementException

class GeneratorSequence<T : Any>(val getInitialValue: () -> T?, val getNextValue: (T) -> T?) :
    Sequence<T> {

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        var nextState: Int = -2 // -2 for initial unknown, -1 for next unknown, 0 for done, 1 for continue
        var nextItem: T? = null

        private fun calcNext() {
            // The !! cannot fail here, because state -1 is only set after a non-null item has been
            // returned.
            nextItem = if (nextState == -2) getInitialValue() else getNextValue(nextItem!!)
            nextState = if (nextItem == null) 0 else 1
        }

        override fun next(): T {
            if (nextState < 0)
                calcNext()

            // Once a null has ended the sequence, the state stays 0, so getNextValue is never
            // called again.
            if (nextState == 0) throw NoSuchElementException()
            val result = nextItem as T
            // Marking the next item as unknown makes the following hasNext or next compute it from
            // the item just returned.
            nextState = -1
            return result
        }

        override fun hasNext(): Boolean {
            if (nextState < 0)
                calcNext()
            return nextState == 1
        }
    }
}
