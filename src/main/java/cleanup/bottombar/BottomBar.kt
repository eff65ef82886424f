package cleanup.bottombar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLargeTextButton
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import strings.CleanupStrings

/**
 * The cleanup screen's bottom bar: its title and subtitle (each left out when empty) above the
 * cleanup button, which calls [onCleanup] while [isCleanupButtonEnabled].
 */
@Composable
fun BottomBar(
    toolbarTitle: String,
    toolbarSubtitle: String,
    isCleanupButtonEnabled: Boolean,
    onCleanup: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 24.dp)) {
        if (toolbarTitle.isNotEmpty()) {
            Text(text = toolbarTitle, style = LocalCloudTextStyles.current.title)
        }
        if (toolbarSubtitle.isNotEmpty()) {
            Text(text = toolbarSubtitle, style = LocalCloudTextStyles.current.body)
        }
        CloudLargeTextButton(
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
            text = stringResource(CleanupStrings.cleanupButtonText, ""),
            enabled = isCleanupButtonEnabled,
            onClick = onCleanup,
        )
    }
}
