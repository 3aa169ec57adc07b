package unnamed

/** A mutable long shared by the seek dialog's listeners. */
class LongHolder(@JvmField var value: Long = 0L)
