/*
 * Provides a general trailing icon for a search field: a SearchRight that draws a SearchButton
 * with a caller-supplied painter and tint and reports the button's last laid-out bounds. All
 * inputs are held in Compose state, so the remember helper can swap the painter, tint or handler
 * on an existing instance and Content recomposes with them.
 */
package app.search.right

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import app.compose.size.trackLayoutBounds
import com.vk.core.compose.component.search.SearchButton
import com.vk.core.compose.component.search.SearchRight
import com.vk.core.compose.component.semantics.SemanticsConfiguration

internal class RightIconImpl(
    initialIcon: Painter,
    initialIconTint: Color?,
    initialIconDescription: String? = null,
    initialSemantics: SemanticsConfiguration? = null,
    initialOnClick: (() -> Unit)? = null,
) : SearchRight() {

    var icon: Painter by mutableStateOf(initialIcon)
    /**
     * Nullable and passed to SearchButton unchanged; unlike the filter element, no fallback color
     * is chosen here.
     */
    var iconTint: Color? by mutableStateOf(initialIconTint)
    var iconDescription: String? by mutableStateOf(initialIconDescription)
    /**
     * When null, Content hands SearchButton a no-op lambda instead.
     */
    var onClick: (() -> Unit)? by mutableStateOf(initialOnClick)
    var semantics: SemanticsConfiguration? by mutableStateOf(initialSemantics)

    // Filled by the layout pass of the button and exposed through getBounds().
    private val boundsState: MutableState<Rect> = mutableStateOf(Rect.Zero)

    @Composable
    override fun RowScope.Content(modifier: Modifier) {
        SearchButton(
            painter = icon,
            onClick = onClick ?: {},
            modifier = modifier.trackLayoutBounds(boundsState),
            iconTint = iconTint,
            overlayMode = overlayMode,
            iconDescription = iconDescription,
            semanticsConfiguration = semantics,
        )
    }

    /**
     * Rect.Zero before the first layout of the button.
     */
    override val bounds: Rect get() = boundsState.value

}
