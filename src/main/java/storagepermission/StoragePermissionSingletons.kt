/*
 * Holds one composable lambda, created once with the object, that the top bar passes as its title.
 * It renders a single-line preview string in body style across the full width with a 4dp start
 * inset.
 */
package storagepermission

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cleanup.CleanupStrings
import theme.textstyles.LocalCloudTextStyles

// Shared title content for the storage permission top app bar.
internal object StoragePermissionSingletons {
    /**
     * As a property, every TopBar recomposition passes the same lambda instance.
     */
    val permissionScreenLambda: @Composable () -> Unit = {
        PreviewContent()
    }

    @Composable
    private fun PreviewContent() {
        Text(
            text = stringResource(CleanupStrings.previewText),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 4.dp),
            maxLines = 1,
            style = LocalCloudTextStyles.current.body,
        )
    }
}
