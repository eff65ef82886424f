/*
 * Holds composable lambdas for the upload info block UI. The public ones are icon slots, each
 * tinted from LocalCloudColors. The private ones draw the banner, error, completed and uploading
 * blocks with fixed sample data and empty callbacks. Each block is placed on a Surface by a second
 * lambda that passes it as the Surface content.
 */
package team.vk.cloud.upload.ui.ui

import accenticons.AccentIcon
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.branetix.icons.CheckCircleOutline24
import app.branetix.icons.Chevron16
import app.branetix.icons.ErrorCircleOutline24
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import team.vk.cloud.upload.ui.presentation.UploadScreenState

/**
 * An object, so every lambda below is built once and the same instance is reused wherever it is
 * read.
 */
internal object UploadInfoBlockComposables {

    /**
     * The tint is read from LocalCloudColors at composition time, so it follows whichever colors
     * the nearest provider supplies.
     */
    val iconAccent: @Composable () -> Unit = {
        Icon(
            imageVector = VkUiIcons.Outlined.AccentIcon,
            contentDescription = null,
            modifier = Modifier.padding(10.dp),
            tint = LocalCloudColors.current.icons.accent,
        )
    }

    /**
     * Uses the error-circle icon with the secondary icon tint and the same 10.dp padding as
     * iconAccent.
     */
    val iconDefault: @Composable () -> Unit = {
        Icon(
            imageVector = VkUiIcons.Outlined.ErrorCircleOutline24,
            contentDescription = null,
            modifier = Modifier.padding(10.dp),
            tint = LocalCloudColors.current.icons.secondary,
        )
    }

    /**
     * Tinted with the success color from LocalCloudColors.
     */
    val iconSuccess: @Composable () -> Unit = {
        Icon(
            imageVector = VkUiIcons.Outlined.CheckCircleOutline24,
            contentDescription = null,
            modifier = Modifier.padding(10.dp),
            tint = LocalCloudColors.current.icons.success,
        )
    }

    /**
     * Uses the same icon, tint and padding as iconDefault, so the two draw alike.
     */
    val iconPadded: @Composable () -> Unit = {
        Icon(
            imageVector = VkUiIcons.Outlined.ErrorCircleOutline24,
            contentDescription = null,
            modifier = Modifier.padding(10.dp),
            tint = LocalCloudColors.current.icons.secondary,
        )
    }

    /**
     * Has no padding modifier, unlike the other icons, so it takes only the icon's own size.
     */
    val iconInfo: @Composable () -> Unit = {
        Icon(
            imageVector = VkUiIcons.Outlined.Chevron16,
            contentDescription = null,
            tint = LocalCloudColors.current.icons.accent,
        )
    }

    /**
     * The text carries inline <b> markup around the discount figure, so PlateHtmlBlock must
     * render markup rather than plain text for the bold span to show.
     */
    private val autoloadBanner: @Composable () -> Unit = {
        PlateHtmlBlock(
            title = "Autoload paused",
            plateHtml = "1.2 GB of files not uploaded. Add space with <b>up to 79%</b> discount on Mail Space",
            message = "Add space with discount",
            onDetailsClick = {},
            onClick = {},
        )
    }

    /**
     * Puts autoloadBanner on the cloud background color by passing it as the Surface content.
     */
    private val textButton: @Composable () -> Unit = {
        Surface(
            color = LocalCloudColors.current.surfaces.background,
            content = autoloadBanner,
        )
    }

    /**
     * All three callbacks are empty, so taps on this block do nothing.
     */
    private val actionRow: @Composable () -> Unit = {
        NoPermissionsError(
            onClick = {},
            clickOnDetails = {},
            onCloseClick = {},
        )
    }

    private val textButtonWithIcon: @Composable () -> Unit = {
        NoWifiError(
            onCloseClick = {},
            onClick = {},
            onSettingsClick = {},
        )
    }

    /**
     * Shows actionRow on the cloud background color.
     */
    private val textButtonSecond: @Composable () -> Unit = {
        Surface(
            color = LocalCloudColors.current.surfaces.background,
            content = actionRow,
        )
    }

    /**
     * The completed count is fixed at 2.
     */
    private val twoButtonRow: @Composable () -> Unit = {
        UploadCompleted(
            uploadedItemsCount = 2,
            onClick = {},
            onCloseClick = {},
        )
    }

    /**
     * No color is passed, so this Surface uses the Material3 default color instead of the cloud
     * background.
     */
    private val plainButton: @Composable () -> Unit = {
        Surface(
            content = twoButtonRow,
        )
    }

    /**
     * Shows textButtonWithIcon on the cloud background color.
     */
    private val textButtonBox: @Composable () -> Unit = {
        Surface(
            color = LocalCloudColors.current.surfaces.background,
            content = textButtonWithIcon,
        )
    }

    /**
     * Progress is passed directly and not computed from the counts. 3 of 100 would give 0.03, but
     * 1f is passed. The state is created inside the lambda, so each run builds a new one.
     */
    private val discountButton: @Composable () -> Unit = {
        val state =
            UploadScreenState.Uploading(
                progress = 1f,
                uploadedCount = 3,
                totalCount = 100,
            )
        Surface(
            color = LocalCloudColors.current.surfaces.background,
            content = {
                Uploading(
                    onBlockClick = {},
                    state = state,
                )
            },
        )
    }
}
