package success

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.resources.StringIds
import ru.pelraro.cloud.R
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLargeTextButton
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import team.vk.cloud.core.utils.ByteSizeFormatter

/**
 * Cleanup result: the freed space, then a button to the gallery and a button that closes the screen.
 * Without freed space the title is shown without a size.
 */
@Composable
fun NativeSuccessScreen(
    isAccentColorApplied: Boolean,
    spaceFreedBytes: Long,
    photosCount: Int,
    videosCount: Int,
    onFinish: () -> Unit,
    onGalleryClick: () -> Unit,
) {
    val context = LocalContext.current
    val title = if (spaceFreedBytes > 0L) {
        stringResource(
            StringIds.cleanupSuccessTitleWithSize,
            ByteSizeFormatter.formatBytes(context.resources, spaceFreedBytes, 0).withDelimiter(),
        )
    } else {
        stringResource(StringIds.cleanupSuccessSubtitle)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalCloudColors.current.background.primary)
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            color = LocalCloudColors.current.text.primary,
            style = LocalCloudTextStyles.current.title,
        )
        Spacer(Modifier.height(24.dp))
        CloudLargeTextButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.cleanup_success_gallery_button),
            onClick = onGalleryClick,
        )
        Spacer(Modifier.height(8.dp))
        CloudLargeTextButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(StringIds.cleanupSuccessDone),
            onClick = onFinish,
        )
    }
}
