package unnamed

/**
 * Unit of work queued on an EventLoop.
 */
internal interface Task : Runnable
