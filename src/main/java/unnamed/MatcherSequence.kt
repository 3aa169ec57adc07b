package unnamed

/**
 * The ranges of input between the matches that finder returns, as a split gives them. finder
 * answers the start and length of the next match at or after an index, or null. A limit above 0
 * caps the number of ranges.
 */
internal class MatcherSequence(
    val input: CharSequence,
    val startIndex: Int,
    val limit: Int,
    val finder: (CharSequence, Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = RegexMatchIterator(this)
}
