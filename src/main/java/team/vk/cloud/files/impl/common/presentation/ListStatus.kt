/*
 * List phases: Loading at start, Loaded on success, Idle after a failed load.
 */
package team.vk.cloud.files.impl.common.presentation

sealed interface ListStatus {

    object Idle : ListStatus

    object Loading : ListStatus

    object Loaded : ListStatus
}
