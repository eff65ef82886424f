/*
 * Forwards only LaunchRequest values from an untyped event stream to the wrapped collector,
 * dropping every other value.
 */
package ru.pelraro.cloud.base

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.LaunchRequest

class LaunchRequestFilter(private val collector: FlowCollector<LaunchRequest>) : FlowCollector<Any> {
  override suspend fun emit(value: Any) {
    if (value is LaunchRequest) {
      collector.emit(value)
    }
  }
}
