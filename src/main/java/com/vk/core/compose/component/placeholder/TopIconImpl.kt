package com.vk.core.compose.component.placeholder

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.isSpecified
import com.vk.core.compose.component.defaults.PlaceholderMode
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics

/** The placeholder's top icon; an unspecified tint or size leaves the painter's own. */
internal class TopIconImpl(
    icon: Painter,
    tint: Color,
    size: DpSize,
    contentDescription: String?,
    semanticsConfiguration: SemanticsConfiguration?,
) : Placeholder.TopIcon {

    var icon by mutableStateOf(icon)
    var tint by mutableStateOf(tint)
    var size by mutableStateOf(size)
    var contentDescription by mutableStateOf(contentDescription)
    var semanticsConfiguration by mutableStateOf(semanticsConfiguration)

    @Composable
    override fun Content(modifier: Modifier, mode: PlaceholderMode) {
        Image(
            painter = icon,
            contentDescription = contentDescription,
            modifier = modifier
                .applySemantics(semanticsConfiguration)
                .then(if (size.isSpecified) Modifier.size(size) else Modifier),
            colorFilter = if (tint.isSpecified) ColorFilter.tint(tint) else null,
        )
    }
}

@Composable
fun Placeholder.TopIcon.Companion.remember(
    icon: Painter,
    tint: Color = Color.Unspecified,
    size: DpSize = DpSize.Unspecified,
    contentDescription: String? = null,
    semanticsConfiguration: SemanticsConfiguration? = null,
): Placeholder.TopIcon {
    // One instance per call site; the latest arguments are copied in on every recomposition.
    return remember { TopIconImpl(icon, tint, size, contentDescription, semanticsConfiguration) }.apply {
        this.icon = icon
        this.tint = tint
        this.size = size
        this.contentDescription = contentDescription
        this.semanticsConfiguration = semanticsConfiguration
    }
}
