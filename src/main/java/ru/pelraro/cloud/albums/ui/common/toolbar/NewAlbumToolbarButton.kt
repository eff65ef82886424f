/*
 * Provides two toolbar buttons drawn over a blurred backdrop: one shows an icon and the other
 * shows text. Both take the blurred layer from the backdrop slot and report their bounds back to
 * it through a remembered updateBounds reference. Both use a blur radius of 27.5 and default to
 * the theme's button shape.
 */
package ru.pelraro.cloud.albums.ui.common.toolbar

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import paradigm.compose.blur.BlurBackdropSlot
import paradigm.compose.blur.BlurredButton
import paradigm.compose.blur.tintedButtonColors
import fenvono.LocalCloudShapes
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonColors

/**
 * Кнопка-иконка для тулбара альбома.
 * Всегда фиксированный квадратный размер 36 dp.
 */
@Composable
fun NewAlbumToolbarIconButton(
    modifier: Modifier = Modifier,
    backdropSlot: BlurBackdropSlot,
    enabled: Boolean,
    contentColors: CloudButtonColors = tintedButtonColors(),
    shape: Shape = LocalCloudShapes.current.buttonShape,
    icon: ImageVector,
    onClick: () -> Unit,
) {
    // The icon is tinted with the color that BlurredButton passes into the content slot, so its
    // color follows contentColors. Because contentDescription is null, the icon has no spoken
    // description of its own.
    BlurredButton(
        modifier = modifier
            .size(36.dp),
        backdropLayer = backdropSlot.layer,
        onButtonPositioned = remember(backdropSlot) { backdropSlot::updateBounds },
        blurEnabled = enabled,
        tintedColors = contentColors,
        blurRadius = 27.5f,
        shape = shape,
        padding = PaddingValues(8.dp),
        onClick = onClick,
    ) { color ->
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = color,
        )
    }
}

/**
 * Text variant of the toolbar button. Its size is left to the modifier and the text, and it passes
 * the text straight to BlurredButton instead of drawing it in a content slot.
 */
@Composable
fun NewAlbumToolbarTextButton(
    modifier: Modifier = Modifier,
    backdropSlot: BlurBackdropSlot,
    enabled: Boolean,
    shape: Shape = LocalCloudShapes.current.buttonShape,
    text: String,
    onClick: () -> Unit,
) {
    // Keying remember on backdropSlot keeps one bounds callback for each slot.
    BlurredButton(
        modifier = modifier,
        backdropLayer = backdropSlot.layer,
        onButtonPositioned = remember(backdropSlot) { backdropSlot::updateBounds },
        blurEnabled = enabled,
        blurRadius = 27.5f,
        shape = shape,
        padding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
        onClick = onClick,
        text = text,
    )
}
