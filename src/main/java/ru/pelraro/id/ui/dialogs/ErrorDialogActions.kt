/*
 * Builds the navigation action that opens ErrorDialog, packing its six values into a Bundle under
 * the keys ErrorDialogArgs reads back. Callers get it only through createAction, since the class
 * itself cannot be instantiated.
 */
package ru.pelraro.id.ui.dialogs

import android.os.Bundle
import androidx.navigation.NavDirections
import app.res.ids2.ResourceIdConstants
import ru.pelraro.id.interactor.ReportContainer

internal class ErrorDialogActions private constructor(
) {
    /** The graph's global action to ErrorDialog; the keys are those ErrorDialogArgs.fromBundle reads. */
    private data class ActionErrorDialog(
        val title: String?,
        val header: String?,
        val text: String?,
        val errorText: String?,
        val error: Exception?,
        val supportData: ReportContainer?
    ) : NavDirections {
        override val actionId: Int = ResourceIdConstants.actionErrorDialog

        /**
         * A new Bundle is built on each read; null strings are still put, so the four string keys
         * always exist, as fromBundle requires.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("title", title)
                putString("header", header)
                putString("text", text)
                putString("errorText", errorText)
                putSerializable("error", error)
                putSerializable("supportData", supportData)
            }
    }

    companion object {
        /**
         * error and supportData default to null, the same value fromBundle yields when those keys
         * are absent.
         */
        fun createAction(
            title: String?,
            header: String?,
            text: String?,
            errorText: String?,
            error: Exception? = null,
            supportData: ReportContainer? = null
        ): NavDirections = ActionErrorDialog(title, header, text, errorText, error, supportData)
    }
}
