package ru.pelraro.id.ui.dialogs

import androidx.navigation.NavDirections
import res.AddToUserAlbumEffect
import ru.pelraro.id.interactor.ReportContainer

/**
 * Entry point that builds the navigation action opening ErrorDialog with its arguments.
 */
internal class ErrorDialogActions private constructor(
) {
    companion object {
        fun createAction(
            title: String?,
            header: String?,
            text: String?,
            errorText: String?,
            error: Exception? = null,
            supportData: ReportContainer? = null
        ): NavDirections = AddToUserAlbumEffect.actionErrorDialog(title, header, text, errorText, error, supportData)
    }
}
