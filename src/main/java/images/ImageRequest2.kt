package images

/**
 * Handle of a started image load; the caller keeps it for as long as the request should live.
 */
interface ImageRequest2 {
    /** Stops the load; the caller's coroutine calls it when it is cancelled. */
    fun cancel()
}
