/*
 * Yields, split-style, the ranges of input that lie between successive matches returned by
 * sequence.finder, ending with the remainder after the last match. hasNext and next share one
 * lazily computed look-ahead held in state and nextRange.
 */
package unnamed

internal class RegexMatchIterator(
    private val sequence: MatcherSequence
) : Iterator<IntRange> {
    private var lastEnd: Int = sequence.startIndex.coerceIn(0, sequence.input.length)
    private var searchIndex: Int = lastEnd
    private var count = 0
    // -1：尚未计算，0：已无更多区间，1：下一个区间已就绪
    private var state = -1
    private var nextRange: IntRange? = null

    private fun computeNext() {
        val startIndex = this.searchIndex
        if (startIndex < 0) {
            this.state = 0
            this.nextRange = null
            return
        }
        val limit = sequence.limit
        // With a positive limit at most limit ranges are produced, and the last one covers
        // everything from lastEnd to the end. Example: limit 2 on "a,b,c" yields 0..0, then 2..4.
        if (limit > 0) count++
        if (count >= limit && limit > 0 || startIndex > sequence.input.length) {
            this.nextRange =
                IntRange(
                    lastEnd,
                    sequence.input.lastIndex
                )
            this.searchIndex = -1
        } else {
            val match = sequence.finder(
                sequence.input, startIndex
            )
            if (match == null) {
                nextRange = IntRange(lastEnd, sequence.input.lastIndex)
                searchIndex = -1
            } else {
                val (currentStart, currentLength) = match
                val lastStart = currentStart.toInt()
                val absoluteLength = currentLength.toInt()
                this.nextRange = this.lastEnd until lastStart
                lastEnd = lastStart + absoluteLength
                // A zero-length match would be found again at the same index, so the search moves
                // one step past it.
                searchIndex = lastEnd + if (absoluteLength == 0) 1 else 0
            }
        }
        this.state = 1
    }

    override fun hasNext(): Boolean {
        if (state == -1) {
            computeNext()
        }
        return state == 1
    }

    override fun next(): IntRange {
        if (state == -1) {
            computeNext()
        }
        return if (state == 0) {
            throw java.util.NoSuchElementException()
        } else {
            val range = nextRange as IntRange
            nextRange = null
            state = -1
            return range
        }
    }
}
