/*
 * Keeps one ButtonImpl and one factory result per composition position, and refreshes the button's
 * state from the current arguments on each recomposition.
 */
package com.vk.core.compose.component.topbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.vk.core.compose.component.semantics.SemanticsConfiguration

@Composable
internal fun <T> rememberButton(
    text: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
    alpha: Float = 1f,
    semanticsConfiguration: SemanticsConfiguration? = null,
    buttonFactory: (ButtonImpl) -> T
): T {
    val button = remember { ButtonImpl(text, onClick, enabled, alpha, semanticsConfiguration) }
    // buttonFactory runs only on first composition, so a later factory lambda is ignored; the
    // wrapper sees new values through the shared button.
    val result = remember { buttonFactory(button) }
    button.apply {
        this.text = text
        this.onClick = onClick
        this.enabled = enabled
        this.alpha = alpha
        this.semanticsConfiguration = semanticsConfiguration
    }
    return result
}
