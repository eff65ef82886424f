/*
 * User intents that the face grid screen sends to its view model. They cover opening a face,
 * selection, showing and dismissing the delete, merge and rename dialogs, and the delete, undo,
 * merge, rename, album delete and cancel actions. OpenItem carries the Activity together with the
 * tapped FaceModel.
 */
package ru.pelraro.cloud.albums.ui.people.grid

import android.app.Activity
import app.models.FaceModel
import team.vk.cloud.core.arch.viewmodel.ViewEvent

sealed interface FaceGridEvent : ViewEvent {
    class OpenItem(val activity: Activity, val item: FaceModel) : FaceGridEvent
    data object SelectAll : FaceGridEvent
    data object CancelOngoingOperation : FaceGridEvent
    class SelectItem(val itemId: String) : FaceGridEvent
    /**
     * When no argument is given, isButtonClicked is false.
     */
    class FaceButtonClick(val isButtonClicked: Boolean = false) : FaceGridEvent
    data object ShowDeleteDialog : FaceGridEvent
    data object ShowMergeDialog : FaceGridEvent
    data object DeleteFaces : FaceGridEvent
    data object UndoDeleteFaces : FaceGridEvent
    data object MergeFaces : FaceGridEvent
    data object DismissDeleteDialog : FaceGridEvent
    data object DismissMergeDialog : FaceGridEvent
    class ShowRenameFaceDialog(val face: FaceModel) : FaceGridEvent
    data object DismissRenameFaceDialog : FaceGridEvent
    class RenameFace(val newTitle: String) : FaceGridEvent
    data object DeleteAlbum : FaceGridEvent
}
