package components.emptystate

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLoadingButton
import ru.pelraro.cloud.uikit.compose.theme.shapes.LocalCloudShapes
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import team.vk.cloud.filetab.ui.components.common.emptystate.EmptyStateButtonAppearance

/**
 * A full-width empty-state action; while loading it shows a spinner and ignores clicks.
 */
@Composable
fun EmptyStateButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    appearance: EmptyStateButtonAppearance = EmptyStateButtonAppearance.Primary,
    isLoading: Boolean = false,
) {
    CloudLoadingButton(
        modifier = modifier.fillMaxWidth(),
        shape = LocalCloudShapes.current.large(),
        text = text,
        textStyle = LocalCloudTextStyles.current.largeButton(),
        padding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        colors = when (appearance) {
            EmptyStateButtonAppearance.Primary -> CloudButtonAppearance.accent()
            EmptyStateButtonAppearance.Secondary -> CloudButtonAppearance.secondary()
            EmptyStateButtonAppearance.Tertiary -> CloudButtonAppearance.transparent(LocalCloudColors.current.text.accent)
        },
        loading = isLoading,
        onClick = onClick,
    )
}
