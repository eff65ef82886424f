package team.vk.cloud.core.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

/**
 * The cloud toolbar with leading and trailing slots and explicit container and content colours;
 * a non-zero [backgroundIcon] is drawn behind the bar.
 */
@Composable
fun CloudToolbar(
    title: String,
    leadingContent: @Composable (() -> Unit)?,
    trailingContent: @Composable (() -> Unit)?,
    backgroundIcon: Int,
    containerColor: Color,
    contentColor: Color,
) {
    Box {
        if (backgroundIcon != 0) {
            Image(
                painter = painterResource(backgroundIcon),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop,
            )
        }
        CloudToolbar(
            title = title,
            navigationIcon = leadingContent,
            actions = trailingContent,
            titleColor = contentColor,
            backgroundColor = containerColor,
        )
    }
}
