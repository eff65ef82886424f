/*
 * Defines the closed set of events the viewer screen can receive. Most are parameterless clicks
 * for delete, download, share, save to cloud, rollback, compare, info and close. Three carry data:
 * a picked folder, initialization with a photo, and a shown promo.
 */
package app.viewer3

import team.vk.cloud.ai.photo.improving.api.domain.model.AiImprovablePhoto
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.ViewerPromo

/**
 * Being sealed, a when over these actions can be exhaustive without an else branch.
 */
sealed interface ViewerAction2 {
    data object DeleteClicked : ViewerAction2
    data object DownloadImprovedClicked : ViewerAction2
    data object DoNotSaveClicked : ViewerAction2
    data object DismissDialogsClick : ViewerAction2
    data object ShareImprovedClicked : ViewerAction2
    data object SaveToCloudInBarClicked : ViewerAction2
    data object SaveToCloudFromDialogClicked : ViewerAction2
    data object SaveBothToCloudClicked : ViewerAction2
    data object SaveImprovedOnlyToCloudClicked : ViewerAction2
    /**
     * The chosen folder path is kept as a plain string, with no format check made here.
     */
    data class FolderPicked(val path: String) : ViewerAction2
    data object RollbackClicked : ViewerAction2
    data object UndoRollbackClicked : ViewerAction2
    data object DoNotUndoRollbackClicked : ViewerAction2
    data object CloseRollbackClicked : ViewerAction2
    data object InfoClicked : ViewerAction2
    data object CloseClicked : ViewerAction2

    data object CompareClicked : ViewerAction2

    /**
     * The photo may be null, so whatever handles Init must cope with no improvable photo.
     */
    data class Init(val aiImprovablePhoto: AiImprovablePhoto?) : ViewerAction2
    data class SynolioPromoShown(val promo: ViewerPromo.SynolioSplash) : ViewerAction2
}
