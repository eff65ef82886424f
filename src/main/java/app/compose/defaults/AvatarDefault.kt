/*
 * Abstract base for avatar styling, where subclasses supply the size mapping, ring, corner and
 * shape, and this class derives the shared values from them. The border box is always the square
 * of the requested size, so computeOffset centres it inside whatever box dpToSize returns. Story
 * border colours are mapped onto theme accents. Backgrounds come from gradientBackground, which
 * picks a fixed brush for contacts and unknown profiles and, for dialogs, one of six brushes
 * chosen by the dialog id.
 */
package app.compose.defaults

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.image.border.StoryBorder
import com.vk.core.compose.theme.VkTheme

abstract class AvatarDefault {

    abstract fun dpToSize(avatarSize: Dp): DpSize

    abstract fun sizeToDp(avatarSize: DpSize): Dp

    @Composable
    abstract fun ringColor(): Color

    @Composable
    abstract fun ringWidth(size: DpSize): Dp

    @Composable
    abstract fun isCompact(size: Dp): Boolean

    @Composable
    abstract fun cornerRadius(size: Dp): Dp

    @Composable
    abstract fun shape(size: Dp): Shape

    @Composable
    abstract fun backgroundColor(): Color

    /**
     * The offset is half the gap between the subclass box and the border square. For example, if
     * dpToSize(40.dp) returns 48×48, the offset is (4.dp, 4.dp); if the box is smaller, it goes
     * negative.
     */
    fun computeOffset(avatarSize: Dp): DpOffset {
        val size = dpToSize(avatarSize)
        val borderSize = getBorderSize(avatarSize)
        val x = (size.width - borderSize.width) / 2
        val y = (size.height - borderSize.height) / 2
        return DpOffset(x, y)
    }

    /**
     * The border box is the avatar box, so subclasses cannot change it through this method.
     */
    fun getBorderSize(avatarSize: Dp): DpSize {
        return DpSize(avatarSize, avatarSize)
    }

    @Composable
    fun storyBorderColor(color: StoryBorder.Color): Color {
        return when (color) {
            StoryBorder.Color.Blue -> VkTheme.colors.accent.Blue
            StoryBorder.Color.Grey -> VkTheme.colors.accent.Gray
            StoryBorder.Color.Red -> VkTheme.colors.accent.Red
            StoryBorder.Color.Green -> VkTheme.colors.accent.Green
        }
    }

    @Composable
    fun defaultSize(): Dp {
        return 96.dp
    }

    @Composable
    fun innerBorderWidth(): Dp {
        // The Lego theme draws a thinner hairline (0.4 dp against 0.5 dp).
        return when {
            VkTheme.isLego -> 0.4.dp
            else -> 0.5.dp
        }
    }

    @Composable
    fun contactProfileGradient(): Brush = contactGradient

    @Composable
    fun unknownProfileGradient(): Brush = unknownGradient

    @Composable
    fun dialogGradient(dialogId: Long): Brush {
        // Keyed on dialogId, so the index is only recomputed when the id changes. Long.mod keeps
        // the index in 0..5 even for negative ids: -1 maps to 5, the last brush, and 7 maps to 1.
        return remember(dialogId) {
            val gradientIndex = dialogId.mod(gradients.size.toLong()).toInt()
            gradients[gradientIndex]
        }
    }

    @Composable
    fun gradientBackground(profileType: ProfileType): Brush {
        // Dialog is matched with is because it carries an id; the other two are singletons
        // compared by equality.
        return when (profileType) {
            is ProfileType.Dialog -> dialogGradient(profileType.dialogId)
            ProfileType.Contact -> contactProfileGradient()
            ProfileType.Unknown -> unknownProfileGradient()
        }
    }

    private val unknownGradient = Brush.linearGradient(
        listOf(
            Color(0xFFB8C1CC),
            Color(0xFF9099A3),
        )
    )

    private val contactGradient = Brush.linearGradient(
        listOf(
            Color(0xFF66CCFF),
            Color(0xFF3F8AE0),
        )
    )

    /**
     * The palette order fixes which dialog ids get which brush, so reordering or resizing it
     * changes every dialog's colour.
     */
    private val gradients = listOf(
        Brush.linearGradient(
            listOf(
                Color(0xFFFF6952),
                Color(0xFFE6404B)
            )
        ),
        Brush.linearGradient(
            listOf(
                Color(0xFFFFB829),
                Color(0xFFFA7F14)
            )
        ),
        Brush.linearGradient(
            listOf(
                Color(0xFFFFDC50),
                Color(0xFFF2B40B)
            )
        ),
        Brush.linearGradient(
            listOf(
                Color(0xFF78E070),
                Color(0xFF46B864)
            )
        ),
        Brush.linearGradient(
            listOf(
                Color(0xFF78F1FA),
                Color(0xFF46BDDB)
            )
        ),
        Brush.linearGradient(
            listOf(
                Color(0xFFE664FA),
                Color(0xFFA73DDB)
            )
        ),
    )
}
