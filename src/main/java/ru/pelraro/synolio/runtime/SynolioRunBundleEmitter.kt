/*
 * Adapts a mutable shared flow into a suspending callback that emits each bundle it receives.
 */
package ru.pelraro.synolio.runtime

import kotlinx.coroutines.flow.MutableSharedFlow

import ru.pelraro.synolio.runtime.bundle.SynolioBundle

internal fun bundleEmitter(
    sharedBundleFlow: MutableSharedFlow<SynolioBundle>
): suspend (SynolioBundle) -> Unit = {
    sharedBundleFlow.emit(it)
}
