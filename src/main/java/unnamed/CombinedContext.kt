/*
 * Stores a coroutine context as a left-nested chain in which each node holds one element plus
 * everything added before it. fold visits elements oldest first. get and minusKey walk from the
 * newest element inward, and equality compares contents regardless of order.
 */
package unnamed

import java.io.Serializable

internal class CombinedContext(
    private val element: ContextElement,
    private val left: CoroutineContext
) : Serializable, CoroutineContext {
    override fun fold(
        initial: Any?,
        operation: SuspendFunction2
    ): Any? = operation.invoke(left.fold(initial, operation), element)

    override fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this
        else context.fold(
            this,
            ContextFoldOp.MERGE_ELEMENTS
        ) as CoroutineContext

    override fun get(key: ContextKey): ContextElement? {
        var cur = this
        while (true) {
            val el = cur.element.get(key)
            if (el != null) return el
            val next = cur.left
            if (next !is CombinedContext) return next.get(key)
            cur = next
        }
    }

    override fun minusKey(key: ContextKey): CoroutineContext {
        // If this node's element matches the key, removing it leaves just the left part.
        element.get(key)?.let { return left }
        val remaining = left.minusKey(key)
        // This node is reused when nothing was removed, and the result collapses to the bare
        // element when the left part became empty.
        return when {
            remaining === left -> this
            remaining === EmptyCoroutineContext -> element
            else -> CombinedContext(element, remaining)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext) return false
        // Equal sizes plus every element of this context being found in other means the same
        // contents, whatever the order.
        if (other.chainSize() != chainSize()) return false
        // 本上下文中的每个元素都必须能在 other 中找到
        var cur = this
        while (true) {
            if (other.get(cur.element.key) != cur.element) return false
            val next = cur.left
            if (next !is CombinedContext) {
                val last = next as ContextElement
                return other.get(last.key) == last
            }
            cur = next
        }
    }

    /** 链中元素个数 */
    private fun chainSize(): Int {
        var cur = this
        // Counting starts at 2 because the innermost node adds both its element and its
        // non-combined left. Example: node(c, node(b, a)) gives 3.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String =
        "[" + (fold("", ContextFoldOp.CONCAT_NAMES) as String) + ']'
}
