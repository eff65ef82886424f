/*
 * Defines a side slot as anything that draws into a RowScope with a modifier, plus four
 * sub-interfaces. Their companion invoke functions let callers write Icon(...), Chevron(...),
 * Group(...) or Custom(...), each passing its arguments on to a remember-style helper. Chevron
 * goes through the Companion.remember extension, which reuses one RightChevronImpl across
 * recompositions.
 */
package compose.cell

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.theme.VkTheme
import sizes.squareSize

/**
 * Provides various specialized sub-types such as [Icon] or [Chevron].
 */
public fun interface SideSlot {
    /**
     * As a fun interface, a plain lambda can serve as a SideSlot.
     */
    @Composable
    public fun RowScope.Content(modifier: Modifier)

    /**
     * The companion is named IconCompanion. size defaults to 28.dp and passes through squareSize
     * before being handed on.
     */
    public interface Icon : SideSlot {
        public companion object IconCompanion {
            @Composable
            public operator fun invoke(
                icon: Painter,
                size: Dp = 28.dp,
                tint: Color = Color.Unspecified,
                contentDescription: String? = null,
                semanticsConfiguration: SemanticsConfiguration? = null,
            ): Icon = remember(icon, tint, squareSize(size), contentDescription, semanticsConfiguration)
        }
    }

    /**
     * The named arguments resolve to the SideSlot.Chevron.Companion.remember extension, with this
     * companion as receiver. That is where sexyCellOffset and compensateBounds are fixed to true.
     */
    public interface Chevron : SideSlot {
        public companion object {
            @Composable
            public operator fun invoke(
                onClick: (() -> Unit)? = null,
                contentDescription: String? = null,
                semanticsConfiguration: SemanticsConfiguration? = null,
                iconTint: Color = VkTheme.colors.icon.size,
                enabled: Boolean = true,
            ): Chevron = remember(
                onClick = onClick,
                contentDescription = contentDescription,
                semanticsConfiguration = semanticsConfiguration,
                iconTint = iconTint,
                enabled = enabled
            )
        }
    }

    /**
     * Any of top, middle and bottom may be null; all three are passed to rememberSideSlotGroup in
     * that order.
     */
    public interface Group : SideSlot {
        public companion object {
            @Composable
            public operator fun invoke(
                top: SideSlot? = null,
                middle: SideSlot? = null,
                bottom: SideSlot? = null
            ): Group = rememberSideSlotGroup(top, middle, bottom)
        }
    }

    /**
     * Wraps a caller's lambda, which gets the RowScope as receiver and the modifier as argument;
     * the companion is named CustomCompanion.
     */
    public interface Custom : SideSlot {
        public companion object CustomCompanion {
            @Composable
            public operator fun invoke(
                content: @Composable RowScope.(modifier: Modifier) -> Unit
            ): Custom = rememberCustom(content)
        }
    }
}
