package resources

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource as composeString
import ru.pelraro.cloud.R

/** String resources of the app by the names its code uses, and the composable readers of them. */
object StringResources {
    val albumDeleted = R.string.albumDeleted
    val album_deleted_message = R.string.album_deleted_message
    val album_toolbar_select = R.string.album_toolbar_select
    val album_toolbar_selected_count = R.string.album_toolbar_selected_count
    val album_toolbar_selection_title = R.string.album_toolbar_selection_title
    val albums_main_trips = R.string.albums_main_trips
    val avatarUpdated = R.string.avatarUpdated
    val banner_already_shown = R.string.banner_already_shown
    val banner_not_shown = R.string.banner_not_shown
    val cloneErrorCloseButton = R.string.cloneErrorCloseButton
    val cloneErrorRetryButton = R.string.cloneErrorRetryButton
    val cloneNoInternetErrorText = R.string.cloneNoInternetErrorText
    val cloneNoInternetErrorTitle = R.string.cloneNoInternetErrorTitle
    val cloneUnknownErrorText = R.string.cloneUnknownErrorText
    val cloneUnknownErrorTitle = R.string.cloneUnknownErrorTitle
    val deleteDialogCancel = R.string.deleteDialogCancel
    val deleteDialogConfirm = R.string.deleteDialogConfirm
    val deleteDialogTitle = R.string.deleteDialogTitle
    val deleteFacesErrorMany = R.string.deleteFacesErrorMany
    val deleteFacesErrorOne = R.string.deleteFacesErrorOne
    val deleteFacesRetry = R.string.deleteFacesRetry
    val emptyFacesSubtitle = R.string.emptyFacesSubtitle
    val emptyFacesTitle = R.string.emptyFacesTitle
    val faceAvatarPickerTitle = R.string.faceAvatarPickerTitle
    val face_name_hint = R.string.face_name_hint
    val facesDeletedMany = R.string.facesDeletedMany
    val facesDeletedOne = R.string.facesDeletedOne
    val facesMergedMany = R.string.facesMergedMany
    val facesMergedOne = R.string.facesMergedOne
    val facesUpdated = R.string.facesUpdated
    val family_albums_header = R.string.family_albums_header
    val family_albums_title = R.string.family_albums_title
    val fileAddedMessage = R.string.fileAddedMessage
    val fileUpdated = R.string.fileUpdated
    val filesAddedMessage = R.string.filesAddedMessage
    val filesCount = R.string.filesCount
    val filesUpdated = R.string.filesUpdated
    val mergeFacesError = R.string.mergeFacesError
    val mergeFacesRetry = R.string.mergeFacesRetry
    val new_album_default_name = R.string.new_album_default_name
    val new_album_dialog_create = R.string.new_album_dialog_create
    val new_album_dialog_hint = R.string.new_album_dialog_hint
    val new_album_dialog_title = R.string.new_album_dialog_title
    val save = R.string.save
    val select = R.string.select
    val selectedCount = R.string.selectedCount
    val sharingFailedMessage = R.string.sharingFailedMessage
    val startSelectionTitle = R.string.startSelectionTitle
    val stopSelectionTitle = R.string.stopSelectionTitle
    val trashActionLabel = R.string.trashActionLabel
    val trashSnackbarAction = R.string.trashSnackbarAction
    val undoAction = R.string.undoAction
    val unsharingFailedMessage = R.string.unsharingFailedMessage
    val unsharingSucceedMessage = R.string.unsharingSucceedMessage
    val userAlbumsRedesignTitle = R.string.userAlbumsRedesignTitle
    val userAlbumsTitle = R.string.userAlbumsTitle
    val user_albums_header = R.string.user_albums_header
    val user_albums_title = R.string.user_albums_title

    @Composable
    fun getString(@StringRes id: Int, vararg formatArgs: Any): String = composeString(id, *formatArgs)
    @Composable
    fun load(@StringRes resId: Int, vararg formatArgs: Any): String = composeString(resId, *formatArgs)
    @Composable
    fun string(@StringRes id: Int, vararg formatArgs: Any): String = composeString(id, *formatArgs)
    @Composable
    fun stringResource(@StringRes id: Int, vararg formatArgs: Any): String = composeString(id, *formatArgs)
    @Composable
    fun text(@StringRes id: Int, vararg formatArgs: Any): String = composeString(id, *formatArgs)
}
