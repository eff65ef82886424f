/*
 * Turns a flow of done-item lists into a flow of cleanup summaries by routing each upstream
 * emission through AutoUploadedFilesSummaryCollector.
 */
package team.vk.cloud.garrerel.data

import app.cleanup.dto.CleanupFilesSummaryDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import team.vk.cloud.core.db.DoneItem

internal class AutoUploadedFilesSummaryFlow(
    private val upstream: Flow<List<DoneItem>>,
    private val dataSource: UploadedFilesDataSourceImpl,
) : Flow<CleanupFilesSummaryDto> {
    override suspend fun collect(collector: FlowCollector<CleanupFilesSummaryDto>) {
        // Each collect call subscribes to upstream again and wraps the caller's collector, so no
        // summaries are computed until someone collects.
        upstream.collect(
            AutoUploadedFilesSummaryCollector(
                downstream = collector,
                dataSource = dataSource,
            ),
        )
    }
}
