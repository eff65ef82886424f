/*
 * Logs each duplicates effect that passes through a flow at info level under the
 * DuplicatesViewModel tag; the effect itself is not acted on.
 */
package team.vk.cloud.duplicates.impl.internal

import kotlinx.coroutines.flow.FlowCollector

internal class EffectLogCollector(private val viewModel: DuplicatesViewModel) :
    FlowCollector<DuplicatesEffect> {
    private suspend fun logEffect(effect: DuplicatesEffect) {
        viewModel.logger.i(
            "DuplicatesViewModel",
            "effect emited: $effect"
        )
    }
    override suspend fun emit(value: DuplicatesEffect) = logEffect(value)

}
