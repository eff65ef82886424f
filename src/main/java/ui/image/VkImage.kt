/*
 * Draws a Painter through Compose Image and always makes it fill the space it is allowed. It
 * attaches semantics only when a configuration is given, and passes the remaining parameters
 * straight through.
 */
package ui.image

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics

@Composable
fun VkImage(
    image: Painter,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    configuration: SemanticsConfiguration? = null,
    contentDescription: String? = null,
) {
    // fillMaxSize comes after the caller's modifier, so any size the caller sets still limits the
    // area being filled. The semantics modifier is appended only for a non-null configuration, and
    // contentDescription is handled by Image itself.
    Image(
        modifier = modifier
            .fillMaxSize()
            .let { if (configuration != null) it.then(Modifier.applySemantics(configuration)) else it },
        painter = image,
        contentDescription = contentDescription,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter
    )
}
