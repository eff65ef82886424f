/*
 * Wraps a top-bar leading item as a back button that holds no state of its own: every setter
 * forwards to the wrapped TopBar.Before. The companion invoke is how callers build one. It picks
 * the icon from the theme flag at composition: Cancel28 under Lego, ArrowLeftOutline28 otherwise.
 * Content draws the wrapped item and adds a vertical offset under Lego.
 */
package com.vk.core.compose.component.topbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.theme.VkTheme
import app.icons.VkSdkIcons
import modifiers.offsetBy

/**
 * Back button placed before the title.
 */
@JvmInline
value class TopBarBack(
    val content: TopBar.Before
) {
    /**
     * The offset is chained after the caller's modifier with then, so the caller's own modifiers
     * are applied first.
     */
    @Composable
    fun Content(modifier: Modifier = Modifier) {
        // The Lego theme shifts the button by -6dp.
        content.Content(
            if (VkTheme.isLego) modifier.then(Modifier.offsetBy(y = (-6).dp)) else modifier
        )
    }

    /**
     * Scroll state, blur mode and appearance are all stored by the wrapped content, and these
     * setters only pass values through.
     */
    fun setScrolled(value: Boolean) {
        content.setScrolled(value)
    }

    fun setScrollProgress(value: State<Float>) {
        content.setScrollProgress(value)
    }

    fun setMode(value: BlurMode) {
        content.setMode(value)
    }

    /**
     * Null is passed on as is, and the style helpers treat it as the legacy mode-based colour and
     * shadow rules.
     */
    fun setContentShadow(value: ContentShadow?) {
        content.setContentShadow(value)
    }

    override fun toString(): String = "Back(content=$content)"

    companion object {
        /**
         * Must be composable because it reads VkTheme.isLego to choose the icon, and a theme
         * change selects a different icon on the next composition.
         */
        @Suppress("NonSkippableComposable")
        @Composable
        operator fun invoke(
            onClick: () -> Unit,
            contentDescription: String? = null,
            shape: IconShape? = null,
            topMarker: TopMarker? = null,
            tint: Color? = null,
            semanticsConfiguration: SemanticsConfiguration? = null,
        ): TopBarBack = TopBarBack(
            TopBar.Before.Icon.create(
                icon = if (VkTheme.isLego) VkSdkIcons.Cancel28 else VkSdkIcons.ArrowLeftOutline28,
                contentDescription = contentDescription,
                shape = shape,
                onClick = onClick,
                topMarker = topMarker,
                tint = tint,
                semanticsConfiguration = semanticsConfiguration,
            )
        )
    }
}
