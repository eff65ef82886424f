/*
 * Draws an icon from a painter or an image vector, tinted by default with the ambient content
 * color at the ambient content alpha. The vector overload turns the image into a remembered
 * painter and passes it to the painter overload. That overload builds one Box whose modifier chain
 * sets a fallback size, paints the painter scaled to fit with an optional tint filter, and adds
 * image semantics when a description is given.
 */
package com.vk.core.compose.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toolingGraphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/**
 * Built once at file level and shared by every icon that needs the 24dp fallback size.
 */
private val iconSizeModifier = Modifier.size(24.dp)

/**
 * VK icon API.
 *
 * Draws [painter] tinted with [tint]; an unspecified [tint] draws it untinted.
 */
@Composable
fun VkIcon(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
) {
    // Keyed on tint, so the filter is rebuilt only when the tint changes; Color.Unspecified yields
    // no filter and the painter draws in its own colors.
    val colorFilter = remember(tint) {
        if (tint == Color.Unspecified) null else ColorFilter.tint(tint)
    }

    // A null description adds no semantics, leaving the icon with no content description and no
    // image role.
    val semanticsModifier = if (contentDescription != null) {
        Modifier.semantics {
            applyIconSemantics(contentDescription)
        }
    } else {
        Modifier
    }

    // The size modifier comes before paint so that the fallback 24dp bounds limit the area the
    // painter fills.
    Box(
        modifier
            .toolingGraphicsLayer()
            .applyIntrinsicSize(
                renderingObject = painter,
            )
            .paint(
                painter = painter,
                contentScale = ContentScale.Fit,
                colorFilter = colorFilter,
            )
            .then(
                other = semanticsModifier,
            )
    )
}

@Composable
fun VkIcon(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
) {
    VkIcon(
        painter = rememberVectorPainter(
            image = imageVector
        ),
        contentDescription = contentDescription,
        modifier = modifier,
        tint = tint,
    )
}

private fun SemanticsPropertyReceiver.applyIconSemantics(
    contentDescription: String,
) {
    this.contentDescription = contentDescription
    role = Role.Image
}

// Painters without a usable intrinsic size fall back to the default 24dp icon size.
private fun Modifier.applyIntrinsicSize(renderingObject: Painter): Modifier {
    return if (renderingObject.intrinsicSize == Size.Unspecified || renderingObject.intrinsicSize.isInfinite) {
        this.then(iconSizeModifier)
    } else {
        this
    }
}

/**
 * True only when both dimensions are infinite, so a painter with one finite dimension gets no 24dp
 * fallback.
 */
private val Size.isInfinite
    get() = width.isInfinite() && height.isInfinite()
