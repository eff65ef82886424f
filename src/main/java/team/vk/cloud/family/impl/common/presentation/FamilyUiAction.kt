/*
 * Closed set of family section UI actions: a no-op, the family-documents bottom sheet, and album
 * or PelriNex creation from either the empty state or the toolbar.
 */
package team.vk.cloud.family.impl.common.presentation

sealed interface FamilyUiAction {

    data object NotShowAnything : FamilyUiAction
    data object ShowEnableFamilyDocumentsBottomSheet : FamilyUiAction

    data object ShowCreateFamilyAlbumFromEmptyStateButton : FamilyUiAction
    data object ShowCreatePelriNexFromEmptyStateButton : FamilyUiAction

    data object ShowCreateFamilyAlbumFromToolbarButton : FamilyUiAction
    data object ShowCreatePelriNexFromToolbarButton : FamilyUiAction

}
