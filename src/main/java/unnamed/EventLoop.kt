/*
 * Abstract coroutine dispatcher that keeps a lazily created task queue and a use count. When the
 * count drops to zero or below after a non-unconfined use has been registered, it calls shutdown.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher

internal abstract class EventLoop : CoroutineDispatcher() {
    var useCount: Long = 0
    var shutdownWhenIdle: Boolean = false
    var taskQueue: ArrayQueue<Task>? = null

    public fun enqueueTask(task: Task){
        val arrayQueue = taskQueue ?: ArrayQueue<Task>(2).also { taskQueue = it }
        arrayQueue.addLast(task)
    }

    public fun processNextTask(): Boolean {
        val task = taskQueue?.removeFirstOrNull() ?: return false
        task.run()
        return true
    }

    public fun isUnconfinedActive(): Boolean = useCount >= (1L shl 32)

    public abstract fun shutdown()

    public fun incrementUseCount(unconfined: Boolean) {
        // Unconfined uses are counted from bit 32 up and other uses in the low bits. For example,
        // one unconfined use plus two plain uses gives 4294967298, and isUnconfinedActive stays
        // true while any unconfined use remains.
        useCount = useCount + if (unconfined) (1L shl 32) else 1L
        if (!unconfined) shutdownWhenIdle = true
    }

    public fun decrementUseCount(unconfined: Boolean = false) {
        useCount = useCount - if (unconfined) (1L shl 32) else 1L
        if (useCount > 0) return
        if (shutdownWhenIdle) shutdown()
    }

    public open fun scheduleResumeAfterDelay(timeMillis: Long, task: DelayedTask) :Unit= DefaultExecutor.scheduleResumeAfterDelay(timeMillis, task)

    abstract fun getThread(): Thread
}
