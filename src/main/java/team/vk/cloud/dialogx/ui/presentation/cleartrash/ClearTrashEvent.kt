/*
 * Events the clear-trash dialog sends to its view model, the clear-cache set plus Retry and Report
 * for failures.
 */
package team.vk.cloud.dialogx.ui.presentation.cleartrash

import rename.DialogActionRequest

sealed interface ClearTrashEvent {
    data class Start(val request: DialogActionRequest) : ClearTrashEvent
    data object Confirm : ClearTrashEvent
    data object Dismiss : ClearTrashEvent
    data object OutcomeDelivered : ClearTrashEvent
    data object Retry : ClearTrashEvent
    data object Report : ClearTrashEvent
}
