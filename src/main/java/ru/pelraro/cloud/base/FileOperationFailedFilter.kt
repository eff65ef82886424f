/*
 * Narrows an untyped event stream so that only FileOperationFailed values reach the wrapped
 * collector, and all other values are dropped silently.
 */
package ru.pelraro.cloud.base

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FileOperationFailed

class FileOperationFailedFilter(private val collector: FlowCollector<FileOperationFailed>) : FlowCollector<Any> {
  override suspend fun emit(value: Any) {
    if (value is FileOperationFailed) {
      collector.emit(value)
    }
  }
}
