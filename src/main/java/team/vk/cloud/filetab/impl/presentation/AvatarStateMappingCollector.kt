/*
 * A collector adapter that turns each account info into a top-bar avatar state before passing it
 * downstream.
 */
package team.vk.cloud.filetab.impl.presentation

import app.filetab2.AccountInfo
import kotlinx.coroutines.flow.FlowCollector
import filetab.mapping.toTopBarState
import team.vk.cloud.filetab.ui.components.topbar.CloudFilesAvatarState

internal class AvatarStateMappingCollector(
    private val collector: FlowCollector<CloudFilesAvatarState>,
) : FlowCollector<AccountInfo> {
    override suspend fun emit(value: AccountInfo) {
        // The call suspends until the downstream collector accepts the mapped value.
        collector.emit(value.toTopBarState())
    }
}
