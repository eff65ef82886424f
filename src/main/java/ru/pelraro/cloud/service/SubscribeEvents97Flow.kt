/*
 * Wraps a source flow so that each collector receives only its EnabledEvent values, filtered per
 * collection by SubscribeEvents97FlowCollector.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class SubscribeEvents97Flow(
        private val `$this_transformFlow`: Flow<Any?>) : Flow<Any?> {
    public override suspend fun collect(collector: FlowCollector<Any?>) {
        `$this_transformFlow`.collect(SubscribeEvents97FlowCollector(collector))
    }
}
