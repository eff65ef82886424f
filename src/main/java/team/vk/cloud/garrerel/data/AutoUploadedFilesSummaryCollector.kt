/*
 * Converts each batch of done items into a cleanup summary and passes the result on to the wrapped
 * downstream collector.
 */
package team.vk.cloud.garrerel.data

import app.cleanup.dto.CleanupFilesSummaryDto
import kotlinx.coroutines.flow.FlowCollector
import team.vk.cloud.core.db.DoneItem

internal class AutoUploadedFilesSummaryCollector(
    private val downstream: FlowCollector<CleanupFilesSummaryDto>,
    private val dataSource: UploadedFilesDataSourceImpl,
) : FlowCollector<List<DoneItem>> {
    /**
     * This emits exactly one summary per input list, and it suspends until downstream has handled
     * it.
     */
    override suspend fun emit(value: List<DoneItem>) {
        downstream.emit(
            dataSource.processUploadedFilesSummary(value),
        )
    }

}
