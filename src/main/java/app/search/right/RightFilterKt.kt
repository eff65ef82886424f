/*
 * Remembers one filter element per call site and pushes the latest tint, description, click
 * handler and semantics into it on every recomposition, keeping the element and its tracked bounds
 * stable.
 */
package app.search.right

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.vk.core.compose.component.search.SearchRight
import com.vk.core.compose.component.semantics.SemanticsConfiguration

@Composable
internal fun SearchRight.Filter.Companion.remember(
    iconTint: Color,
    iconDescription: String? = null,
    onClick: (() -> Unit)? = null,
    semantics: SemanticsConfiguration? = null,
): SearchRight {
    return androidx.compose.runtime.remember {
        // Arguments go positionally in the constructor's order, which puts semantics before
        // onClick, unlike this function's parameters.
        RightFilterImpl(iconTint, iconDescription, semantics, onClick)
    }.apply {
        this.iconTint = iconTint
        this.iconDescription = iconDescription
        this.onClick = onClick
        this.semantics = semantics
    }
}
