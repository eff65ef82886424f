package cleanup.total

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import strings.CleanupStrings
import team.vk.cloud.core.utils.ByteSizeFormatter
import team.vk.cloud.garrerel.ui.main.presentation.CanBeCleanedBlock

/**
 * The cleanup list's first item: the space that can be freed (left out while unknown) and the number
 * of files behind it. [isAutoUploadEnabled] changes nothing drawn here.
 */
@Composable
fun TotalBlock(
    itemScope: LazyItemScope,
    canBeCleanedBlock: CanBeCleanedBlock,
    isAutoUploadEnabled: Boolean,
) {
    val resources = LocalContext.current.resources
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
        canBeCleanedBlock.canBeCleanedSpaceInBytes?.let { bytes ->
            val size = ByteSizeFormatter.formatBytes(resources, bytes, 2)
            Text(
                text = stringResource(CleanupStrings.sizeWithUnits, size.value, size.units),
                style = LocalCloudTextStyles.current.title,
            )
        }
        Text(
            text = canBeCleanedBlock.canBeCleanedCount.toString(),
            style = LocalCloudTextStyles.current.body,
        )
    }
}
