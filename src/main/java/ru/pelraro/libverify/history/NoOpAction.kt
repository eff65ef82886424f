/*
 * Provides a shared function object whose invocation does nothing, for empty callbacks.
 */
package ru.pelraro.libverify.history

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        //no-op
    }
}
