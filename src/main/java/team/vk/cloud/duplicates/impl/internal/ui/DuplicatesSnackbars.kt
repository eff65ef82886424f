/*
 * Builds the three snackbars shown around removing duplicates: an error one and a success one,
 * each with a bottom button, and a progress one with only an icon. Each takes its tint from
 * LocalCloudColors, so it follows the current cloud colors, and every icon is drawn at 24 dp.
 */
package team.vk.cloud.duplicates.impl.internal.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.branetix.icons.CheckCircle24
import app.branetix.icons.ClockOutline24
import app.branetix.icons.Delete20
import resources.R
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudSnackbarBottomButton
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudSnackbarWithIcon
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * The caller's onButtonClick is only forwarded to the bottom button; the snackbar keeps no state
 * of its own.
 */
@Composable
fun DuplicatesSnackbarWithErrorRemoving(
    onButtonClick: () -> Unit,
) {
    CloudSnackbarBottomButton(
        text = stringResource(R.string.duplicates_snackbar_error_message),
        icon = VkUiIcons.Outlined.Delete20 to 24.dp,
        color = LocalCloudColors.current.iconColors.negative,
        buttonText = stringResource(R.string.duplicates_snackbar_error_button),
        onButtonClick = onButtonClick,
    )
}

@Composable
fun DuplicatesSnackbarProgressRemoving() {
    // Uses the icon-only snackbar, so the in-progress state offers no action and takes no
    // callback.
    CloudSnackbarWithIcon(
        text = stringResource(R.string.duplicates_snackbar_progress_message),
        tint = LocalCloudColors.current.iconColors.primary,
        icon = VkUiIcons.Outlined.ClockOutline24 to 24.dp,
    )
}


@Composable
fun DuplicatesSnackbarWithSuccessRemoving(
    subject: String?,
    onButtonClick: () -> Unit
) {
    CloudSnackbarBottomButton(
        text = if (subject != null) {
            stringResource(
                R.string.duplicates_snackbar_success_message_with_subject,
                subject,
            )
        } else {
            stringResource(R.string.duplicates_snackbar_success_message)
        },
        icon = VkUiIcons.Outlined.CheckCircle24 to 24.dp,
        color = LocalCloudColors.current.iconColors.positive,
        buttonText = stringResource(R.string.duplicates_snackbar_success_button),
        onButtonClick = onButtonClick,
    )
}
