package cleanup.bottombar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLargeTextButton
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import strings.CleanupStrings
import team.vk.cloud.core.utils.ByteSizeFormatter

/**
 * Bottom bar of the picker: the number of selected files and their size, and the cleanup button
 * when [buttonIsVisible].
 */
@Composable
fun bottomBar(
    storageText: Int,
    subTitle: Long?,
    buttonIsVisible: Boolean,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    val size = subTitle
        ?.let { ByteSizeFormatter.formatBytes(context.resources, it, 0).withDelimiter() }
        .orEmpty()
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        color = LocalCloudColors.current.background.primary,
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(
                text = storageText.toString(),
                color = LocalCloudColors.current.text.primary,
                style = LocalCloudTextStyles.current.headline,
            )
            if (size.isNotEmpty()) {
                Text(
                    text = size,
                    color = LocalCloudColors.current.text.secondary,
                    style = LocalCloudTextStyles.current.caption,
                )
            }
            if (buttonIsVisible) {
                CloudLargeTextButton(
                    modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                    text = stringResource(CleanupStrings.cleanupButtonText, size),
                    onClick = onClick,
                )
            }
        }
    }
}
