/*
 * Models the middle area of a cell as abstract types with nested slot kinds for title, text rows
 * and surrounding content. Size and selection are held in mutableStateOf, so composables that read
 * them recompose when module code changes them. The companion invoke functions let callers write
 * Middle(...) or Title(...) and pass every argument on positionally to rememberSexyMiddle and
 * rememberTitle.
 */
package compose.cell

import androidx.compose.foundation.layout.H_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import com.vk.core.compose.component.cell.content.SexyCell.Size
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import typography.Overflow

public abstract class Middle {
    /**
     * Internal and backed by snapshot state, so only this module sets it, and any Content reading
     * it recomposes on change; it starts as Size.Medium.
     */
    internal var size: Size by mutableStateOf(Size.Medium)

    @Composable
    public abstract fun RowScope.Content(modifier: Modifier)

    /**
     * Keeps its own selected and size state, separate from the enclosing Middle's size, and starts
     * them as false and Size.Medium.
     */
    public abstract class Title {
        internal var selected: Boolean by mutableStateOf(false)

        internal var size: Size by mutableStateOf(Size.Medium)

        // A title part that draws inside a RowScope and carries the same size and selected state
        // as Title.
        public abstract class TitleSlot {
            internal var size: Size by mutableStateOf(Size.Medium)
            internal var selected: Boolean by mutableStateOf(false)

            @Composable
            public abstract fun RowScope.Content(modifier: Modifier)

            // Sealed, so its subclasses must sit in this module and package; the empty companion
            // gives extension functions a TitleSlotDefault.Companion receiver.
            public sealed class TitleSlotDefault : TitleSlot() {
                public companion object
            }
        }

        @Composable
        public abstract fun H_2.Content(modifier: Modifier)

        public companion object {
            // Arguments are passed by position in a different order from this parameter list
            // (content and style come after selected). Both are TitleSlot?, so a reordering in
            // rememberTitle would still compile but swap them.
            @Composable
            public operator fun invoke(
                title: AnnotatedString,
                inlineContent: Map<String, InlineTextContent> = emptyMap(),
                content: TitleSlot? = null,
                style: TitleSlot? = null,
                maxLines: Int = 2,
                overflow: Overflow = Overflow.Default,
                selected: Boolean = false,
                semanticsConfiguration: SemanticsConfiguration? = null,
                onTextLayout: ((TextLayoutResult) -> Unit)? = null,
            ): Title = rememberTitle(
                title,
                inlineContent,
                maxLines,
                overflow,
                selected,
                content,
                style,
                semanticsConfiguration,
                onTextLayout
            )
        }
    }

    /**
     * RowSlot and RowContentSlot have the same single method but are separate fun interfaces, so a
     * lambda typed as one cannot be passed where the other is expected.
     */
    public fun interface RowSlot {
        @Composable
        public fun H_2.Content(modifier: Modifier)
    }

    public fun interface ColumnSlot {
        @Composable
        public fun RowScope.Content(modifier: Modifier)
    }

    public fun interface RowContentSlot {
        @Composable
        public fun H_2.Content(modifier: Modifier)
    }

    public fun interface ContentSlot {
        @Composable
        public fun RowScope.Content(modifier: Modifier)
    }

    /**
     * Sealed, so every implementation must be declared in this module and package. The nested
     * ColumnContentSlot is a separate fun interface and not a subtype of it.
     */
    public sealed interface RowSlotWithContent {
        @Composable
        fun H_2.Content(modifier: Modifier)

        fun interface ColumnContentSlot {
            @Composable
            fun RowScope.Content(modifier: Modifier)
        }
    }

    public companion object {
        /**
         * Forwarded positionally. before, after and badge are all ColumnSlot?, and overline,
         * subtitle and caption are all RowSlotWithContent?, so the order must match
         * rememberSexyMiddle's parameters exactly or values land in the wrong slot without a
         * compile error.
         */
        @Composable
        public operator fun invoke(
            title: Title? = null,
            overline: RowSlotWithContent? = null,
            subtitle: RowSlotWithContent? = null,
            caption: RowSlotWithContent? = null,
            content: RowContentSlot? = null,
            before: ColumnSlot? = null,
            after: ColumnSlot? = null,
            badge: ColumnSlot? = null,
            bottom: ContentSlot? = null,
            footer: RowSlot? = null,
            semanticsConfiguration: SemanticsConfiguration? = null,
        ): Middle = rememberSexyMiddle(
            title,
            overline,
            subtitle,
            caption,
            content,
            before,
            after,
            badge,
            bottom,
            footer,
            semanticsConfiguration
        )
    }
}
