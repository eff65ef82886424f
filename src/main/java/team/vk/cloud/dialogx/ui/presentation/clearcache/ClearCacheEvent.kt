/*
 * Events the clear-cache dialog sends to its view model, one per user or UI step.
 */
package team.vk.cloud.dialogx.ui.presentation.clearcache

import rename.ClearCacheRequest

sealed interface ClearCacheEvent {
    data class Start(val request: ClearCacheRequest) : ClearCacheEvent
    data object Confirm : ClearCacheEvent
    data object Dismiss : ClearCacheEvent
    data object OutcomeDelivered : ClearCacheEvent
}
