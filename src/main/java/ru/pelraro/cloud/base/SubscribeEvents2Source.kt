/*
 * Wraps a flow so that a collector receives only its RenameFailed values, using a new filter for
 * each collect call.
 */
package ru.pelraro.cloud.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscribeEvents2Source(
	private val flow: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(SubscribeEvents2Filter(collector))
    }
}
