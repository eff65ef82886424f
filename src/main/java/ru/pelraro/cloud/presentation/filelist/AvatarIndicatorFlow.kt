/*
 * Turns each source emission into a fresh read of the view model's avatar indicator, and discards
 * the Boolean that the source emitted.
 */
package ru.pelraro.cloud.presentation.filelist

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AvatarIndicatorFlow(
    private val source: Flow<Boolean>,
    private val model: FilelistViewModel
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect {
            // The indicator is read on every emission and never cached.
            val currentAvatarHasIndicator = model.getAvatarIndicatorUseCase().hasIndicator()
            collector.emit(currentAvatarHasIndicator)
        }
    }
}
