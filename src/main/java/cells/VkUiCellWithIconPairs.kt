package cells

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.textstyles.LocalCloudTextStyles

/**
 * A clickable row of [height]: the [header] text in [headerColor], then the trailing icon (its vector
 * and size) tinted the same, with [contentPadding] at both sides. Text style and the 16 dp gap before
 * the icon are those of the tree's VkUiCellBody.
 */
@Composable
fun VkUiCellWithIconPairs(
    onCLick: () -> Unit,
    header: String,
    trailingIcon: Pair<ImageVector, Dp>,
    headerColor: Color,
    height: Dp,
    contentPadding: Dp,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .clickable(onClick = onCLick)
            .padding(horizontal = contentPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = header,
            modifier = Modifier.weight(1f),
            color = headerColor,
            fontWeight = FontWeight.Normal,
            style = LocalCloudTextStyles.current.body,
        )
        Spacer(modifier = Modifier.width(16.dp))
        Icon(
            imageVector = trailingIcon.first,
            contentDescription = null,
            modifier = Modifier.size(trailingIcon.second),
            tint = headerColor,
        )
    }
}
