package strings

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource as composeString
import ru.pelraro.cloud.R

/** String resources of the app by the names its code uses, and the composable readers of them. */
object StringResources {
    val albumActionsTitle = R.string.albumActionsTitle
    val albumSharingButtonText = R.string.albumSharingButtonText
    val albumToolbarCounter = R.string.albumToolbarCounter
    val cancelButtonDescription = R.string.cancelButtonDescription
    val common_preview_selected = R.string.common_preview_selected
    val deleteAlbum = R.string.deleteAlbum
    val deleteAlbumCancel = R.string.deleteAlbumCancel
    val deleteAlbumConfirm = R.string.deleteAlbumConfirm
    val deleteAlbumDescription = R.string.deleteAlbumDescription
    val deleteAlbumTitle = R.string.deleteAlbumTitle
    val duplicatesTitle = R.string.duplicatesTitle
    val errorMenuDescription = R.string.errorMenuDescription
    val headerLabel = R.string.headerLabel
    val otherSectionTitle = R.string.otherSectionTitle
    val photoGallery_textSubtitleEmptyAlbum = R.string.photoGallery_textSubtitleEmptyAlbum
    val showAll = R.string.showAll
    val toolbar_select_items_template = R.string.toolbar_select_items_template
    val toolbar_upload = R.string.toolbar_upload
    val trip_album_deleted = R.string.trip_album_deleted
    val trips_empty_action = R.string.trips_empty_action
    val trips_empty_description = R.string.trips_empty_description
    val trips_empty_title = R.string.trips_empty_title
    val trips_title = R.string.trips_title
    val unlimitedUploadSecondary_button_add = R.string.unlimitedUploadSecondary_button_add
    val upload_list_empty = R.string.upload_list_empty
    val weblinkAlbumOpen = R.string.weblinkAlbumOpen
    val weblinkAlbumSave = R.string.weblinkAlbumSave
    val weblinkAlbumSaveError = R.string.weblinkAlbumSaveError
    val weblinkAlbumSaved = R.string.weblinkAlbumSaved

    @Composable
    fun getPluralString(id: Int, count: Int, vararg formatArgs: Any): String = pluralStringResource(id, count, *formatArgs)
    @Composable
    fun getString(@StringRes id: Int, vararg formatArgs: Any): String = composeString(id, *formatArgs)
    @Composable
    fun string(@StringRes id: Int, vararg formatArgs: Any): String = composeString(id, *formatArgs)
    @Composable
    fun stringResource(@StringRes id: Int, vararg formatArgs: Any): String = composeString(id, *formatArgs)
}
