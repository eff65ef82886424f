/*
 * Wraps an upstream flow so that each collector receives only its FilesEvent values, through
 * FilesEventFilterCollector.
 */
package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilesEventFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(FilesEventFilterCollector(collector))
    }
}
