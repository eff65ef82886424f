package com.vk.core.compose.component.placeholder

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.isSpecified
import com.vk.core.compose.component.defaults.PlaceholderMode
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics

/**
 * The placeholder's top image, drawn from [image]; [drawable] is kept with it as the view-side
 * source the painter was made from. A null content scale fits the image.
 */
internal class TopImageImpl(
    image: Painter,
    size: DpSize,
    drawable: Drawable?,
    colorFilter: ColorFilter?,
    contentDescription: String?,
    contentScale: ContentScale?,
    semanticsConfiguration: SemanticsConfiguration?,
) : Placeholder.TopImage {

    var image by mutableStateOf(image)
    var size by mutableStateOf(size)
    var drawable by mutableStateOf(drawable)
    var colorFilter by mutableStateOf(colorFilter)
    var contentDescription by mutableStateOf(contentDescription)
    var contentScale by mutableStateOf(contentScale)
    var semanticsConfiguration by mutableStateOf(semanticsConfiguration)

    @Composable
    override fun Content(modifier: Modifier, mode: PlaceholderMode) {
        Image(
            painter = image,
            contentDescription = contentDescription,
            modifier = modifier
                .applySemantics(semanticsConfiguration)
                .then(if (size.isSpecified) Modifier.size(size) else Modifier),
            contentScale = contentScale ?: ContentScale.Fit,
            colorFilter = colorFilter,
        )
    }
}

@Composable
fun Placeholder.TopImage.Companion.remember(
    image: Painter,
    size: DpSize = DpSize.Unspecified,
    drawable: Drawable? = null,
    colorFilter: ColorFilter? = null,
    contentDescription: String? = null,
    contentScale: ContentScale? = null,
    semanticsConfiguration: SemanticsConfiguration? = null,
): Placeholder.TopImage {
    // One instance per call site; the latest arguments are copied in on every recomposition.
    return remember {
        TopImageImpl(image, size, drawable, colorFilter, contentDescription, contentScale, semanticsConfiguration)
    }.apply {
        this.image = image
        this.size = size
        this.drawable = drawable
        this.colorFilter = colorFilter
        this.contentDescription = contentDescription
        this.contentScale = contentScale
        this.semanticsConfiguration = semanticsConfiguration
    }
}
