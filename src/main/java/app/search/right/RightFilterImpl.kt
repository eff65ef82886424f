/*
 * Provides the filter-icon trailing element of a search field: a SearchRight that draws a
 * SearchButton with the fixed Filter24 icon and reports the button's last laid-out bounds. Tint,
 * description, semantics and click handler are Compose state, updated in place by the remember
 * helper, so the same instance and its bounds persist across recompositions.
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
import app.compose.size.trackLayoutBounds
import app.icons.VkSdkIcons
import com.vk.core.compose.component.search.SearchButton
import com.vk.core.compose.component.search.SearchRight
import com.vk.core.compose.component.search.VkSearchDefaults
import com.vk.core.compose.component.semantics.SemanticsConfiguration

internal class RightFilterImpl(
    initialIconTint: Color,
    initialIconDescription: String? = null,
    initialSemantics: SemanticsConfiguration? = null,
    initialOnClick: (() -> Unit)? = null,
) : SearchRight() {

    /**
     * Non-null, with Color.Unspecified meaning that the default is used; for example, passing
     * Color.Unspecified yields VkSearchDefaults.iconColor(overlayMode), resolved on each
     * composition of Content so it follows the current overlayMode.
     */
    var iconTint: Color by mutableStateOf(initialIconTint)
    var iconDescription: String? by mutableStateOf(initialIconDescription)
    var semantics: SemanticsConfiguration? by mutableStateOf(initialSemantics)
    var onClick: (() -> Unit)? by mutableStateOf(initialOnClick)

    // Filled by the layout pass of the button and exposed through getBounds().
    private val boundsState: MutableState<Rect> = mutableStateOf(Rect.Zero)

    @Composable
    override fun RowScope.Content(modifier: Modifier) {
        val icon = VkSdkIcons.Filter24
        SearchButton(
            painter = icon,
            onClick = onClick ?: {},
            modifier = modifier.trackLayoutBounds(boundsState),
            // An unspecified tint falls back to the overlay mode's default icon color.
            iconTint = iconTint.takeIf { it != Color.Unspecified }
                ?: VkSearchDefaults.iconColor(overlayMode),
            overlayMode = overlayMode,
            iconDescription = iconDescription,
            semanticsConfiguration = semantics,
        )
    }

    /**
     * Rect.Zero until the button has been laid out once.
     */
    override val bounds: Rect get() = boundsState.value

}
