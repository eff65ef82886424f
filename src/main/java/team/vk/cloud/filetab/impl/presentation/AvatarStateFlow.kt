/*
 * Wraps an account-info flow so that collecting it yields avatar states instead.
 */
package team.vk.cloud.filetab.impl.presentation

import app.filetab2.AccountInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import team.vk.cloud.filetab.ui.components.topbar.CloudFilesAvatarState

internal class AvatarStateFlow(
    private val source: Flow<AccountInfo>,
) : Flow<CloudFilesAvatarState> {
    override suspend fun collect(collector: FlowCollector<CloudFilesAvatarState>) {
        // Nothing runs until collection, and each source value is mapped by the wrapping
        // collector.
        source.collect(AvatarStateMappingCollector(collector))
    }
}
