/*
 * Every collect call collects source again through a new FolderDeleteEventFilter, so the caller's
 * collector gets only LabelEvent values.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Поток, пропускающий из source только события LabelEvent
 */
class FolderDeleteEventFlow(private val source: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(FolderDeleteEventFilter(collector))
    }
}
