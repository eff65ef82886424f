/*
 * Emits one avatar state with an empty avatar URL to the given collector and suspends until it is
 * accepted.
 */
package team.vk.cloud.filetab.impl.presentation

import kotlinx.coroutines.flow.FlowCollector
import team.vk.cloud.filetab.ui.components.topbar.CloudFilesAvatarState

internal suspend fun emitInitialAvatarState(collector: FlowCollector<CloudFilesAvatarState>) {
    collector.emit(
        CloudFilesAvatarState(
            avatarUrl = "",
        ),
    )
}
