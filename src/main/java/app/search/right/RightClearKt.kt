/*
 * Creates one clear element per call site and copies the current arguments into its state-backed
 * properties on every recomposition, so changes reach the button without replacing the instance.
 */
package app.search.right

import androidx.compose.runtime.Composable
import com.vk.core.compose.component.search.SearchRight
import com.vk.core.compose.component.semantics.SemanticsConfiguration

@Composable
internal fun SearchRight.Clear.Companion.remember(
    iconDescription: String? = null,
    onClick: (() -> Unit)? = null,
    semantics: SemanticsConfiguration? = null,
): SearchRight {
    return androidx.compose.runtime.remember {
        RightClearImpl(iconDescription, semantics, onClick)
    }.apply {
        this.iconDescription = iconDescription
        this.onClick = onClick
        this.semantics = semantics
    }
}
