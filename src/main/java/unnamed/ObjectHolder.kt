package unnamed

/** Holds a value filled in after the listeners that read it were made (e.g. a dialog). */
class ObjectHolder(@JvmField var value: Any? = null)
