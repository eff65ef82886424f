/*
 * Wraps a CacheState flow so that collecting it yields each state paired with the folder path
 * given at construction.
 */
package team.vk.cloud.filetab.impl.presentation

import app.filetab2.CacheState
import app.filetab2.Path2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StateSourceFlow(
    private val flow: Flow<CacheState>,
    private val folderPath: Path2.FolderPath,
) : Flow<Pair<Path2.FolderPath, CacheState>> {
    override suspend fun collect(collector: FlowCollector<Pair<Path2.FolderPath, CacheState>>) {
        // Nothing runs until collect is called, and each call collects the source again through a
        // new tagging collector.
        flow.collect(StateSourceCollector(collector, folderPath))
    }
}
