/*
 * Wraps a flow so that each collection passes only RevisionEvent values downstream, through a
 * fresh RevisionEventFlowCollector.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RevisionEventFlow(
    private val flow: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(RevisionEventFlowCollector(collector))
    }
}
