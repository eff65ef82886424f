/*
 * Draws the search bar's back button as a ComponentButton. Its icon, label, click handler and
 * semantics are Compose state, so writes from the remembering call sites recompose it.
 */
package com.vk.core.compose.component.search

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import app.icons.VkSdkIcons
import com.vk.core.compose.component.ComponentButton
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics
import com.vk.core.compose.generated.VkDimens
import com.vk.core.compose.theme.VkTheme

internal class LeftBackImpl(
    iconDescription: String? = null,
    semanticsConfiguration: SemanticsConfiguration? = null,
    onClick: (() -> Unit)? = null
) : SearchLeft() {

    /**
     * These three fields are reassigned by the remember functions on every recomposition, and
     * Content reads the latest values.
     */
    var description by mutableStateOf(iconDescription)

    var semantics by mutableStateOf(semanticsConfiguration)

    var onClick by mutableStateOf(onClick)

    /** The icon drawn instead of the theme's back icon, when given. */
    var icon: Painter? by mutableStateOf<Painter?>(null)

    @Composable
    override fun Content(modifier: Modifier) {
        // A null handler becomes a no-op, so the button still renders but does nothing when
        // tapped.
        val onClickValue = onClick ?: {}
        // An explicit icon wins over the theme's choice of LegoChevronLeft28 under Lego or
        // ArrowLeftOutline28 otherwise. SearchLeft.tint likewise wins over the overlayMode default
        // color.
        ComponentButton(
            onClick = onClickValue,
            icon = icon ?: if (VkTheme.isLego()) { VkSdkIcons.LegoChevronLeft28 } else { VkSdkIcons.ArrowLeftOutline28 },
            contentDescription = description,
            modifier = modifier
                .applySemantics(semantics)
                .size(VkDimens.iconButtonSize()),
            tint = tint ?: VkSearchDefaults.iconColor(overlayMode)
        )
    }
}
