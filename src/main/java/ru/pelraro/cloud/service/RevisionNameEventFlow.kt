/*
 * Wraps a flow so that each collection passes only RevisionNameEvent values downstream, through a
 * fresh RevisionNameEventFlowCollector.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RevisionNameEventFlow(
    private val flow: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(RevisionNameEventFlowCollector(collector))
    }
}
