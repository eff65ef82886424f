/*
 * Draws the banner's dismiss control as a 24 dp icon button inside a full-width, padded box that
 * is placed by the stored alignment. Every setting is held in snapshot state, so the assignments
 * made by the remember helper recompose Content. Content passes no handler, so the stored onClick
 * decides both the button's action and whether it is enabled. When no tint is given, the tint
 * falls back to a default chosen from the inherited backgroundMode.
 */
package com.vk.core.compose.component.banner

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.ComponentButton
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics
import app.compose.defaults.VkBannerDefaults

class AfterDismissImpl(
    contentDescription: String?,
    onClick: (() -> Unit)?,
    semanticsConfiguration: SemanticsConfiguration?,
    icon: Painter?,
    iconTint: Color?,
    alignment: Alignment = Alignment.TopStart,
) : BannerAfter.AfterDismiss() {

    /**
     * Each property is mutableStateOf state with the default structural-equality policy, so
     * reassigning an equal value on every recomposition does not invalidate readers.
     */
    var contentDescription by mutableStateOf(contentDescription)
    var semanticsConfiguration by mutableStateOf(semanticsConfiguration)
    var onClick by mutableStateOf(onClick)
    var icon by mutableStateOf(icon)
    var iconTint by mutableStateOf(iconTint)
    var alignment by mutableStateOf(alignment)

    @Composable
    override fun Content(modifier: Modifier) {
        // Passing null makes the stored handler decide. With a stored onClick, the button is
        // enabled and runs it. With none, the button is disabled and gets an empty lambda.
        drawButton(
            onClick = null,
            modifier = modifier
        )
    }

    /**
     * An explicit onClick takes precedence over the stored one.
     */
    @Composable
    fun drawButton(
        onClick: (() -> Unit)?,
        modifier: Modifier = Modifier,
    ) {
        val padding = VkBannerDefaults.dismissPaddings()
        // Read once so that the handler and the enabled flag below are both based on the same
        // stored value.
        val storedOnClick = this.onClick
        Box(
            modifier = modifier
                .padding(padding.left, padding.top, padding.right, padding.bottom)
                .fillMaxWidth(),
            contentAlignment = alignment,
        ) {
            ComponentButton(
                modifier = Modifier.applySemantics(semanticsConfiguration),
                icon = icon ?: VkBannerDefaults.dismissIcon(),
                contentDescription = contentDescription,
                onClick = onClick ?: storedOnClick ?: {},
                tint = iconTint ?: VkBannerDefaults.dismissIconTint(backgroundMode),
                size = 24.dp,
                // an explicit or stored handler enables the button
                enabled = onClick != null || storedOnClick != null,
            )
        }
    }
}
