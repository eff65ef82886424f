/*
 * Adapts a collector of folder-tagged cache states so that each plain CacheState emitted is
 * forwarded paired with one fixed folder path.
 */
package team.vk.cloud.filetab.impl.presentation

import app.filetab2.CacheState
import app.filetab2.Path2
import kotlinx.coroutines.flow.FlowCollector

class StateSourceCollector(
    private val collector: FlowCollector<Pair<Path2.FolderPath, CacheState>>,
    private val folderPath: Path2.FolderPath,
) : FlowCollector<CacheState> {
    override suspend fun emit(value: CacheState) = collector.emit(folderPath to value)
}
