/*
 * Turns any result into one carrying Unit, keeping idle, loading and error as they are.
 */
package app.payment3

fun <T> AsyncResult<T?>.toUnit(): AsyncResult<Unit> =
    when (this) {
        is AsyncResult.Content -> AsyncResult.Content(content = Unit)
        AsyncResult.Idle -> AsyncResult.Idle
        AsyncResult.Loading -> AsyncResult.Loading
        is AsyncResult.Error -> this
    }
