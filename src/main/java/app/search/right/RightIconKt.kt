/*
 * Remembers one icon element per call site and, on each recomposition, overwrites its painter,
 * tint, description, click handler and semantics with the current arguments, so callers can change
 * any of them without losing the instance or its recorded bounds.
 */
package app.search.right

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import com.vk.core.compose.component.search.SearchRight
import com.vk.core.compose.component.semantics.SemanticsConfiguration

@Composable
internal fun SearchRight.Icon.Companion.remember(
    icon: Painter,
    iconTint: Color? = null,
    iconDescription: String? = null,
    onClick: (() -> Unit)? = null,
    semantics: SemanticsConfiguration? = null,
): SearchRight {
    return androidx.compose.runtime.remember {
        // The constructor takes semantics before onClick, the reverse of this function's
        // parameters, so the positional order here matters.
        RightIconImpl(icon, iconTint, iconDescription, semantics, onClick)
    }.apply {
        this.icon = icon
        this.iconTint = iconTint
        this.iconDescription = iconDescription
        this.onClick = onClick
        this.semantics = semantics
    }
}
