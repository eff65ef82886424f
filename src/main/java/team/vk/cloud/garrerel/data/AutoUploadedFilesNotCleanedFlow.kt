/*
 * Turns a flow of done-item lists into a flow of uploaded file DTO lists by routing each upstream
 * emission through AutoUploadedFilesNotCleanedCollector.
 */
package team.vk.cloud.garrerel.data

import app.cleanup.dto.UploadedFileDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import team.vk.cloud.core.db.DoneItem

internal class AutoUploadedFilesNotCleanedFlow(
    private val upstream: Flow<List<DoneItem>>,
    private val dataSource: UploadedFilesDataSourceImpl,
) : Flow<List<UploadedFileDto>> {
    override suspend fun collect(collector: FlowCollector<List<UploadedFileDto>>) {
        // Each collect call subscribes to upstream again and wraps the caller's collector, so no
        // conversion runs until someone collects.
        upstream.collect(
            AutoUploadedFilesNotCleanedCollector(
                downstream = collector,
                dataSource = dataSource,
            ),
        )
    }
}
