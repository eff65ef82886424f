/*
 * A callback for onCancelled parameters that ignores the cancellation.
 */
package ru.pelraro.synolio.runtime

import java.util.concurrent.CancellationException

private object OnCancelledNoOp : (CancellationException) -> Unit {
    override fun invoke(it: CancellationException) = Unit
}
