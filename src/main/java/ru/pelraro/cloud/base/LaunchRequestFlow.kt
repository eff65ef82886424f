/*
 * Presents an untyped event flow as a LaunchRequest flow; each collect wraps the collector in
 * LaunchRequestFilter, so other types are skipped.
 */
package ru.pelraro.cloud.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.LaunchRequest

class LaunchRequestFlow(private val flow: Flow<Any>) : Flow<LaunchRequest> {
  override suspend fun collect(collector: FlowCollector<LaunchRequest>) {
    flow.collect(LaunchRequestFilter(collector))
  }
}
