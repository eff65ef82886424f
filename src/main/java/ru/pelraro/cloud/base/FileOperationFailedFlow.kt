/*
 * Views an untyped event flow as a FileOperationFailed flow by wrapping every collector in
 * FileOperationFailedFilter, which skips other event types.
 */
package ru.pelraro.cloud.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FileOperationFailed

class FileOperationFailedFlow(private val flow: Flow<Any>) : Flow<FileOperationFailed> {
  override suspend fun collect(collector: FlowCollector<FileOperationFailed>) {
    flow.collect(FileOperationFailedFilter(collector))
  }
}
