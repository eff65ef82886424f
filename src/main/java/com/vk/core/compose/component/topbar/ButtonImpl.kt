/*
 * Holds a top bar text button's parameters in Compose snapshot state and draws it as a medium
 * VkButton whose look depends on VkTheme.isLego(). Every property is backed by mutableStateOf, so
 * reassigning one after construction makes Content recompose with the new value without needing a
 * new instance.
 */
package com.vk.core.compose.component.topbar

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp

import com.vk.core.compose.component.VkButton
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics
import com.vk.core.compose.generated.VkDimens
import com.vk.core.compose.theme.VkTheme

internal class ButtonImpl(
    text: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
    alpha: Float = 1f,
    semanticsConfiguration: SemanticsConfiguration? = null
) {
    /**
     * Each field is snapshot state so rememberButton can overwrite it on every recomposition while
     * the same instance is kept.
     */
    var text by mutableStateOf(text)
    var onClick by mutableStateOf(onClick)
    var enabled by mutableStateOf(enabled)
    var alpha by mutableStateOf(alpha)
    var semanticsConfiguration by mutableStateOf(semanticsConfiguration)

    @Composable
    fun Content(modifier: Modifier = Modifier) {
        // When isLego() is true the button is a neutral Secondary style with no extra sizing;
        // otherwise it is an accent Link style with a 44 dp minimum height and the theme's
        // horizontal padding.
        if (VkTheme.isLego()) {
            VkButton(
                onClick = onClick,
                size = com.vk.core.compose.component.defaults.ButtonSize.Medium,
                style = com.vk.core.compose.component.defaults.ButtonStyle.Secondary,
                appearance = com.vk.core.compose.component.defaults.ButtonAppearance.Neutral,
                modifier = modifier
                    .applySemantics(semanticsConfiguration)
                    .alpha(alpha),
                text = text,
                enabled = enabled,
            )
        } else {
            // Alpha comes last in both branches, after the caller's modifier and semantics; it
            // only fades the drawing, while enabled alone decides whether clicks work.
            VkButton(
                onClick = onClick,
                size = com.vk.core.compose.component.defaults.ButtonSize.Medium,
                style = com.vk.core.compose.component.defaults.ButtonStyle.Link,
                appearance = com.vk.core.compose.component.defaults.ButtonAppearance.Accent,
                modifier = modifier
                    .defaultMinSize(minHeight = 44.dp)
                    .wrapContentWidth()
                    .padding(horizontal = VkDimens.horizontalPadding())
                    .applySemantics(semanticsConfiguration)
                    .alpha(alpha),
                text = text,
                enabled = enabled,
            )
        }
    }
}
