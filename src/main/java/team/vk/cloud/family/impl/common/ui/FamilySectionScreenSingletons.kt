/*
 * Renders snackbars as cloud text snackbars that show only the message of the incoming
 * SnackbarData.
 */
package team.vk.cloud.family.impl.common.ui

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudSnackbarWithText

object FamilySectionScreenSingletons {
    /**
     * Kept as one object-level value, so every caller shares this lambda instance instead of
     * building a new one per use.
     */
    val snackbarLambda: @Composable (SnackbarData) -> Unit = {
        FamilySectionScreenSingletons.renderSnackbar(it)
    }

    @Composable
    private fun renderSnackbar(snackbarData: SnackbarData) {
        CloudSnackbarWithText(text = snackbarData.message)
    }
}
