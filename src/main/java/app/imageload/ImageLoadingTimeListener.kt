/*
 * Receives the elapsed load time in milliseconds that ImageLoadTimer computes.
 */
package app.imageload

fun interface ImageLoadingTimeListener {
    fun onImageLoaded(finalImageTimeMs: Long)
}
