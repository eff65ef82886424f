/*
 * Renders snackbars for the viewer screen and holds a preview of the screen. snackbarContentLambda
 * wraps SnackbarContent, which picks its icon and tint from the snackbar's action label and then
 * draws CloudSnackbarWithIcon. SnackbarPreview renders ViewerScreen with a fixed state, a fresh
 * SnackbarHostState and an event handler that does nothing.
 */
package team.vk.cloud.ai.photo.improving.impl.presentation.viewer.ui

import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.branetix.icons.CheckCircle24
import app.branetix.icons.Error24
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudSnackbarWithIcon
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import app.viewer3.ViewerAction2
import app.viewer3.ViewerScreenState

internal object ViewerScreenComposables {

    @Composable
    private fun SnackbarContent(it: SnackbarData) {
        // The action label serves as the kind marker. Only the exact text "Error" selects the
        // error icon with the negative tint. A null label or any other label, such as "error",
        // falls to the check icon with the positive tint.
        val (icon, tint) = when (it.visuals.actionLabel) {
            "Error" -> Pair(
                VkUiIcons.Outlined.Error24,
                LocalCloudColors.current.status.negative
            )

            else -> Pair(
                VkUiIcons.Outlined.CheckCircle24,
                LocalCloudColors.current.status.positive
            )
        }
        CloudSnackbarWithIcon(
            text = it.visuals.message,
            icon = Pair(icon, 24.dp),
            tint = tint
        )
    }

    @Composable
    private fun SnackbarPreview() {
        val state = ViewerScreenState(false, "abc.png", false, ImageSource.empty(), null)
        ViewerScreen(state, ::onSnackbarEvent, SnackbarHostState())
    }

    private fun onSnackbarEvent(it: ViewerAction2) {
        // Events are ignored in the preview
    }

    /**
     * The lambda is stored once in the object, so every host that uses it gets the same instance.
     */
    val snackbarContentLambda: @Composable (SnackbarData) -> Unit = { SnackbarContent(it) }

    private val snackbarPreviewLambda: @Composable () -> Unit = { SnackbarPreview() }
}
