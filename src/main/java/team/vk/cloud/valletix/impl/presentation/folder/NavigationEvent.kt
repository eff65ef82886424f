/*
 * Navigation requests the folders view model emits: go back or open a folder.
 */
package team.vk.cloud.valletix.impl.presentation.folder

sealed interface NavigationEvent {
    data object Back : NavigationEvent

    data class OpenFolder(val name: String, val bucketIds: Set<Long>) : NavigationEvent
}
