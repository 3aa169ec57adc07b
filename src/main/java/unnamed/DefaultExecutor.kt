/*
 * Keeps one lazily created single-thread scheduler whose daemon thread runs each DelayedTask after
 * its delay without keeping the JVM alive.
 */
package unnamed

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Runs delayed tasks on one shared daemon thread.
 */
internal object DefaultExecutor {
    private val scheduler: ScheduledExecutorService by lazy {
        Executors.newSingleThreadScheduledExecutor { runnable ->
            Thread(runnable, "DefaultExecutor").apply { isDaemon = true }
        }
    }

    fun scheduleResumeAfterDelay(timeMillis: Long, task: DelayedTask) {
        // A delay of zero or less runs the task as soon as the thread is free.
        scheduler.schedule(task, timeMillis, TimeUnit.MILLISECONDS)
    }
}
