package unnamed

/**
 * The Transformer with no elements: combining with it gives the other side, folding gives the
 * initial value.
 */
object EmptyTransformer : Transformer {
    override fun combine(transformer: Transformer): Transformer = transformer

    override fun resolve(initial: Any?, operation: SuspendFunction2): Any? = initial

    override fun create(key: ContextKey): ContextElement? = null

    override fun withOptions(key: ContextKey): Transformer = this
}
