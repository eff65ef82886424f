package common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cleanup.typography.LocalCleanupColors
import app.cleanup.typography.LocalCleanupTypography
import team.vk.cloud.cleanup.impl.components.largeTextButton

/**
 * Bottom toolbar of the picker: the selected media label above the delete button, which is
 * titled with the selection label. [hasNoSelection], [isSelecting] and [onErrorCleared] are
 * accepted; the toolbar shows no error and its button stays enabled.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun CleanupPickerDeleteToolbar(
    selectionLabel: String,
    hasNoSelection: Boolean,
    mediaTypeLabel: String,
    isSelecting: Boolean,
    onErrorCleared: () -> Unit,
    onDeleteClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalCleanupColors.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colors.background)
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = mediaTypeLabel,
            style = LocalCleanupTypography.current.body,
            color = colors.textPrimary,
        )
        largeTextButton(
            text = selectionLabel,
            onClick = onDeleteClick,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
