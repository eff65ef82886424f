/*
 * Converts each batch of done items into uploaded file DTOs and passes the result on to the
 * wrapped downstream collector.
 */
package team.vk.cloud.garrerel.data

import app.cleanup.dto.UploadedFileDto
import kotlinx.coroutines.flow.FlowCollector
import team.vk.cloud.core.db.DoneItem

internal class AutoUploadedFilesNotCleanedCollector(
    private val downstream: FlowCollector<List<UploadedFileDto>>,
    private val dataSource: UploadedFilesDataSourceImpl,
) : FlowCollector<List<DoneItem>> {
    /**
     * This emits exactly one output list per input list, and it suspends until downstream has
     * handled it.
     */
    override suspend fun emit(value: List<DoneItem>) {
        downstream.emit(
            dataSource.processUploadedFiles(value),
        )
    }

}
