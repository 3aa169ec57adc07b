/*
 * FIFO queue over a circular array where addLast writes at tail and removeFirstOrNull reads at
 * head; head == tail means empty.
 */
package unnamed

/**
 * First-in first-out queue in a circular array that doubles when full.
 */
internal class ArrayQueue<T : Any>(initialCapacity: Int) {
    private var elements = arrayOfNulls<Any>(maxOf(initialCapacity, 1))
    private var head = 0
    private var tail = 0

    fun addLast(element: T) {
        elements[tail] = element
        tail = (tail + 1) % elements.size
        // Tail meeting head after a write means every slot is full, so the array doubles before
        // that state could be read as empty.
        if (tail == head) {
            val grown = arrayOfNulls<Any>(elements.size * 2)
            elements.copyInto(grown, 0, head)
            // Unrolls the ring in order: with size 4 and head 2, slots 2 and 3 go to 0 and 1,
            // slots 0 and 1 go to 2 and 3, and tail becomes 4.
            elements.copyInto(grown, elements.size - head, 0, head)
            head = 0
            tail = elements.size
            elements = grown
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun removeFirstOrNull(): T? {
        if (head == tail) return null
        val element = elements[head]
        elements[head] = null
        head = (head + 1) % elements.size
        return element as T
    }
}
