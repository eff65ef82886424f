/*
 * Turns a flow of raw path strings into a flow of folder paths, converting each string as it is
 * collected.
 */
package team.vk.cloud.filetab.impl.presentation

import app.filetab2.Path2.FolderPath
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FolderPathFlow(
    private val source: Flow<String>,
) : Flow<FolderPath> {
    override suspend fun collect(collector: FlowCollector<FolderPath>) {
        source.collect(FolderPathMappingCollector(collector))
    }
}
