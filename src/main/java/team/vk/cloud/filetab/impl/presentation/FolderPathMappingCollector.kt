/*
 * A collector adapter that builds a path from each incoming string with the path factory and
 * passes it downstream.
 */
package team.vk.cloud.filetab.impl.presentation

import app.filetab2.Path2 as CloudPath
import app.filetab2.Path2.FolderPath
import kotlinx.coroutines.flow.FlowCollector

internal class FolderPathMappingCollector(
    private val collector: FlowCollector<FolderPath>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        collector.emit(CloudPath.create(value))
    }
}
