/*
 * Holds the folder screen's state: a first-open flag that starts true and an initially empty
 * immutable list of media folders.
 */
package team.vk.cloud.valletix.impl.presentation.folder

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import app.media.model.MediaFolder

data class State(
    val isFirstOpen: Boolean = true,
    val mediaFolderData: ImmutableList<MediaFolder> = persistentListOf()
)

internal typealias FolderState = State
