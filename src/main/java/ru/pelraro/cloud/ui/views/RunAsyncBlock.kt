/*
 * Suspends until the given block finishes, then discards its result.
 */
package ru.pelraro.cloud.ui.views

private suspend fun runAsyncBlock(block: suspend () -> Any?) {
    block()
}
