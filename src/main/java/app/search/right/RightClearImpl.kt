/*
 * Provides the clear-icon trailing element of a search field: a SearchRight whose Content draws a
 * SearchButton with the clear icon and whose bounds report where that button was last laid out.
 * Description, semantics and click handler are held in Compose state, so the remember helper can
 * update them in place and Content recomposes with the new values while the same instance and its
 * recorded bounds survive.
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
import app.compose.size.trackLayoutBounds
import com.vk.core.compose.component.search.SearchButton
import com.vk.core.compose.component.search.SearchRight
import com.vk.core.compose.component.search.VkSearchDefaults
import com.vk.core.compose.component.semantics.SemanticsConfiguration

internal class RightClearImpl(
    initialIconDescription: String? = null,
    initialSemantics: SemanticsConfiguration? = null,
    initialOnClick: (() -> Unit)? = null,
) : SearchRight() {

    var iconDescription: String? by mutableStateOf(initialIconDescription)
    var semantics: SemanticsConfiguration? by mutableStateOf(initialSemantics)
    /**
     * A null handler becomes a no-op lambda in Content, so SearchButton always receives a non-null
     * onClick.
     */
    var onClick: (() -> Unit)? by mutableStateOf(initialOnClick)

    // Filled by the layout pass of the button and exposed through getBounds().
    private val boundsState: MutableState<Rect> = mutableStateOf(Rect.Zero)

    @Composable
    override fun RowScope.Content(modifier: Modifier) {
        // The icon tint is left to the button's own default.
        SearchButton(
            painter = VkSearchDefaults.clearIcon(),
            onClick = onClick ?: {},
            modifier = modifier.trackLayoutBounds(boundsState),
            overlayMode = overlayMode,
            iconDescription = iconDescription,
            semanticsConfiguration = semantics,
        )
    }

    /**
     * Reads Rect.Zero until the button has been laid out once.
     */
    override val bounds: Rect get() = boundsState.value

}
