/*
 * Inputs the folders presentation layer receives from the user and lifecycle; every event is a
 * data object except Init.
 */
package team.vk.cloud.family.impl.folders.presentation

import team.vk.cloud.family.api.domain.model.FamilyFreemiumScreen

internal sealed interface FoldersEvent {
    data object CloseDetails : FoldersEvent
    data object OnDismissDialog : FoldersEvent
    data object BackPressed : FoldersEvent
    data object OpenDetails : FoldersEvent
    data object OnActivateTrialClick : FoldersEvent
    data object Resume : FoldersEvent
    data object RequestFreemium : FoldersEvent
    data object RequestAutouploadPermissions : FoldersEvent
    /**
     * Init is the only event with a payload, the freemium screen to start from.
     */
    data class Init(val startScreen: FamilyFreemiumScreen) : FoldersEvent
}
