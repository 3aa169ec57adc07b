package unnamed

/**
 * The CoroutineContext with no elements: combining with it gives the other side, folding gives the
 * initial value.
 */
object EmptyCoroutineContext : CoroutineContext {
    override fun plus(context: CoroutineContext): CoroutineContext = context

    override fun fold(initial: Any?, operation: SuspendFunction2): Any? = initial

    override fun get(key: ContextKey): ContextElement? = null

    override fun minusKey(key: ContextKey): CoroutineContext = this
}
