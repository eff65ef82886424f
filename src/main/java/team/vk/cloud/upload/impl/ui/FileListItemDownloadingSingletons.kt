/*
 * Keeps composable lambdas as fields of one object, so each caller gets the same lambda instance
 * rather than a new one. Each lambda only calls a private composable here: an empty body, a 16 dp
 * cancel icon, a done or canceled icon, a progress button at 0.2, or a downloading item built from
 * sample data.
 */
package team.vk.cloud.upload.impl.ui

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.branetix.icons.Cancel20
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

internal object FileListItemDownloadingSingletons {

    /**
     * EmptyContent returns Unit, so whatever slot receives this lambda renders nothing.
     */
    val emptyComposable: @Composable () -> Unit = { EmptyContent() }
    val iconComposable: @Composable () -> Unit = { IconContent() }
    private val downloadingComposable: @Composable () -> Unit = { DownloadingContent() }
    private val subtitleComposable: @Composable () -> Unit = { SubtitleContent() }
    private val buttonComposable: @Composable () -> Unit = { ButtonContent() }
    private val progressComposable: @Composable () -> Unit = { ProgressContent() }

    @Composable
    private fun EmptyContent() = Unit

    @Composable
    private fun IconContent() {
        // The tint is read from LocalCloudColors during composition, so the icon follows the
        // colors provided higher in the tree.
        androidx.compose.material3.Icon(
            imageVector = VkUiIcons.Outlined.Cancel20,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = LocalCloudColors.current.icon.tint,
        )
    }

    @Composable
    private fun DownloadingContent() {
        DoneIcon()
    }

    @Composable
    private fun SubtitleContent() {
        CanceledIcon()
    }

    @Composable
    private fun ButtonContent() {
        val item = createSampleItem()
        FileListItemDownloading(
            data = item,
            onCancelClick = {},
            onFileToBigClick = {}
        )
    }

    @Composable
    private fun ProgressContent() {
        ProgressButton(0.2f)
    }
}
