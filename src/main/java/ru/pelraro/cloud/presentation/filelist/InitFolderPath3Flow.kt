/*
 * Exposes the wrapped flow with each collection routed through InitFolderPath3Filter, so
 * collectors receive only CountFlagEvent values.
 */
package ru.pelraro.cloud.presentation.filelist

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InitFolderPath3Flow(
    private val flow: Flow<Any>,
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(InitFolderPath3Filter(collector))
    }
    
}
