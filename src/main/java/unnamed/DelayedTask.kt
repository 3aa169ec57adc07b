package unnamed

/**
 * Work to run once a delay has passed.
 */
internal interface DelayedTask : Runnable
