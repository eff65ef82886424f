/*
 * Draws a badge's leading icon from a painter and an optional tint. Both are held in Compose
 * snapshot state, so when rememberBeforeIcon assigns new values to the properties, any Content
 * call that read them recomposes without a new object being created. Content gets the content
 * color and icon size from ContentBadgeDefaults. It then sizes the icon so the painter keeps its
 * aspect ratio and hands everything to VkIcon.
 */
package app.compose.contentbadge

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import com.vk.core.compose.component.VkIcon
import com.vk.core.compose.component.defaults.ContentBadgeAppearance
import com.vk.core.compose.component.defaults.VkContentBadgeDefaults as ContentBadgeDefaults
import com.vk.core.compose.component.defaults.ContentBadgeMode
import com.vk.core.compose.component.defaults.ContentBadgeSize

internal class BeforeIconImpl(
    painter: Painter,
    tint: Color?,
) : ContentBadgeBeforeIcon.Before {

    /**
     * Reads of these states in Content subscribe the composition, so the property setters below
     * are enough to trigger a redraw.
     */
    private val painterState: MutableState<Painter> = mutableStateOf(painter)
    private val tintState: MutableState<Color?> = mutableStateOf(tint)

    var painter: Painter
        get() = painterState.value
        set(value) {
            painterState.value = value
        }

    var tint: Color?
        get() = tintState.value
        set(value) {
            tintState.value = value
        }

    @Composable
    override fun Content(
        modifier: Modifier,
        withText: Boolean,
        size: ContentBadgeSize,
        appearance: ContentBadgeAppearance,
        mode: ContentBadgeMode,
    ) {
        val contentColor = ContentBadgeDefaults.contentColor(appearance, mode)
        // The second argument is true when the badge has no text, so an icon-only badge can get a
        // different icon size.
        val iconSize = ContentBadgeDefaults.iconSize(size, !withText)
        val painterSize = painter.intrinsicSize

        // Keeps the painter's aspect ratio when it has a usable intrinsic size.
        val sizedModifier =
            if (painterSize.width > 0f && painterSize.height > 0f) {
                // A painter with intrinsic size 48×24 gives a ratio of 2, so with an iconSize of
                // 16 dp the icon is laid out at 32×16 dp.
                val ratio = painterSize.width / painterSize.height
                modifier.size(iconSize * ratio, iconSize)
            } else {
                // A zero or unspecified intrinsic size fails the checks above, because NaN > 0f is
                // false, and the icon falls back to an iconSize square.
                modifier.size(iconSize)
            }

        // An explicit tint wins, and null falls back to the badge content color. The null
        // contentDescription leaves the icon without its own accessibility label.
        VkIcon(
            painter = painter,
            contentDescription = null,
            modifier = sizedModifier,
            tint = tint ?: contentColor,
        )
    }
}
