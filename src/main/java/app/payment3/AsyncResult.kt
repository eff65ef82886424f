/*
 * Models an asynchronous value as idle, loading, holding non-null content, or failed.
 */
package app.payment3

sealed class AsyncResult<out T> {

    data class Content<out T : Any>(val content: T) : AsyncResult<T>()

    data class Error(val error: Throwable?) : AsyncResult<Nothing>()

    object Loading : AsyncResult<Nothing>()

    object Idle : AsyncResult<Nothing>()
}
