/*
 * Exposes the wrapped flow with each collection routed through InitFolderPath5Filter, so
 * collectors receive only FileUploadEvent values.
 */
package ru.pelraro.cloud.presentation.filelist

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InitFolderPath5Flow(
    private val flow: Flow<Any>,
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(InitFolderPath5Filter(collector))
    }
    
}
