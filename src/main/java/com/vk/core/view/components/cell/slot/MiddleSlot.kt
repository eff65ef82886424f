/*
 * Builds the middle text area of a list cell: a vertical column with a title, an optional subtitle
 * and an optional extra subtitle, and an optional meta column to the right of it. MiddleTextSlot
 * owns the outer horizontal row and the column inside it. On each bind it creates an optional row
 * the first time that row's params are non-null, and reuses it after that. Rows are never removed;
 * a later bind with null only hides them. Each text row is a DefaultTextSlotView, which creates
 * its start icon, end icon and fade overlay the same way. The ViewFactory companion resolves text
 * appearances from theme attributes and creates or updates the meta column.
 */
package com.vk.core.view.components.cell.slot

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import com.vk.core.extensions.resolveResource
import com.vk.core.tool.view.GapLinearLayout
import com.vk.core.view.components.cell.SlotDimensions
import com.vk.core.view.components.text.VkFadeText
import com.vk.core.view.components.text.VkText
import com.vk.core.view.model.IconModel
import ui.drawables.dpToPxInt
import ui.common.createFrameLayoutParams
import ui.common.createLinearLayoutParams
import app.resids.ResourceIds
import lego.screen.LegoScreenGate
import com.vk.core.text.TextSource
import viewext.setTextColor
import app.viewext.setTintRes

sealed interface MiddleSlot {
    sealed interface Text {
        /**
         * Slot whose view is a horizontal row: the weighted text column first, then the meta
         * column if one was ever bound.
         */
        class MiddleTextSlot(context: Context) : Slot<MiddleTextSlot.Params> {
            override val view: LinearLayout

            private val title: DefaultTextSlotView
            private var subtitle: DefaultTextSlotView? = null
            private var extraSubtitle: DefaultTextSlotView? = null

            /**
             * Weight 1 lets the column take all width the meta column leaves, so meta stays pinned
             * to the end.
             */
            private val container: GapLinearLayout
            private var metaView: MetaSlotView? = null

            init {
                title = DefaultTextSlotView(context).apply {
                    // Hidden until the first bind, because DefaultTextSlotView.bind sets
                    // visibility from whether its params are null.
                    isVisible = false
                    // Starts at size M until applySize picks another title appearance.
                    applyTextAppearance(ViewFactory.getTextSize(context, Slot.Size.M))
                    applyTextColor(ResourceIds.textPrimaryColor)
                }

                container = GapLinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL

                    layoutParams = createLinearLayoutParams().apply {
                        weight = 1f
                    }

                    // One dp of space between the visible rows of the column.
                    gap = dpToPxInt(1, context)

                    addView(title)
                }

                view = LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    // The column is added first, so a meta view that bindMetaSlot appends later
                    // always lands after it.
                    addView(container)
                }
            }

            fun bind(
                params: Params,
            ) {
                title.bind(params.title)

                // The subtitle goes right after the title rather than at the end, so it stays
                // above the extra subtitle. Example: a first bind with only extraSubtitle gives
                // [title, extra], and a later bind with a subtitle inserts at index 1, giving
                // [title, subtitle, extra].
                subtitle = if (subtitle == null && params.subtitle != null) {
                    ViewFactory.createDefaultTextSlotView(context()).also {
                        container.addView(it, container.indexOfChild(title) + 1)
                    }
                } else {
                    subtitle
                }

                // A null subtitle hides an existing row through DefaultTextSlotView.bind and keeps
                // the view for reuse.
                subtitle?.bind(params.subtitle)

                // The extra subtitle is always appended, so it sits last in the column.
                extraSubtitle = if (extraSubtitle == null && params.extraSubtitle != null) {
                    ViewFactory.createDefaultTextSlotView(context()).also {
                        container.addView(it)
                    }
                } else {
                    extraSubtitle
                }

                extraSubtitle?.bind(params.extraSubtitle)

                // Passes the outer row as the layout, so the meta column sits beside the text
                // column, not under it.
                metaView = ViewFactory.bindMetaSlot(
                    layout = view,
                    view = metaView,
                    meta = params.meta,
                )
            }

            /**
             * Only the title changes size; subtitle rows keep the subtitle appearance set when
             * they were created.
             */
            override fun applySize(size: Slot.Size) {
                title.applyTextAppearance(ViewFactory.getTextSize(context(), size))
            }

            /**
             * Restores the default colors only: primary for the title, secondary for both
             * subtitles. Text, visibility and icons stay as last bound.
             */
            override fun release() {
                title.applyTextColor(ResourceIds.textPrimaryColor)
                subtitle?.applyTextColor(ResourceIds.textSecondaryColor)
                extraSubtitle?.applyTextColor(ResourceIds.textSecondaryColor)
            }

            data class Params(
                val title: TextParams,
                val subtitle: TextParams? = null,
                val extraSubtitle: TextParams? = null,
                val meta: Meta? = null,
            )
        }

        /**
         * One text row: an optional start icon, then a FrameLayout that stacks the text, an
         * optional fade overlay and an optional end icon on top of each other.
         */
        private class DefaultTextSlotView @JvmOverloads constructor(
            context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0,
        ) : LinearLayout(context, attrs, defStyleAttr) {
            /**
             * The 16 dp icon size and 4 dp spacing set both the end icon's size and margins and
             * the text's end margin in updateEndMargin.
             */
            private val iconSize = dpToPxInt(16, context)
            private val spacing = dpToPxInt(4, context)

            private val textView: VkFadeText = VkFadeText(context).apply {
                layoutParams = createFrameLayoutParams()
                includeFontPadding = false
                // The built-in fade is on only when the gate is visible; bindText shows the
                // separate gradient overlay only when the gate is not visible, so the two never
                // show together.
                setFade(LegoScreenGate.isLegoVisible(context))
            }

            private val container: FrameLayout = FrameLayout(context).apply {
                layoutParams = createLinearLayoutParams()

                addView(textView)
            }

            private var startIcon: AppCompatImageView? = null
            private var endIcon: AppCompatImageView? = null
            private var fadeView: AppCompatImageView? = null

            init {
                orientation = HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL

                addView(container)
            }

            /**
             * A null params hides the icon and clears its drawable, tint and content description,
             * so a reused icon shows nothing stale.
             */
            private fun AppCompatImageView.bindIcon(
                params: TextParams.Icon?,
            ) {
                isVisible = params != null
                setImageDrawable(params?.icon?.toDrawable(context))
                setTintRes(params?.tint)
                contentDescription = params?.iconDescription?.resolve(context)
            }

            /**
             * The end icon lives in the FrameLayout, so it overlays the text at the end edge
             * instead of taking its own space in the row.
             */
            private fun createEndIcon(): AppCompatImageView =
                AppCompatImageView(context).apply {
                    layoutParams = createFrameLayoutParams(
                        width = iconSize,
                        height = iconSize,
                        marginStart = spacing,
                        marginTop = spacing,
                        marginBottom = spacing,
                        marginEnd = spacing,
                    ).apply {
                        gravity = Gravity.END or Gravity.CENTER_VERTICAL
                    }
                }

            /**
             * The start icon is a sibling of the text container in the row, 20 dp square with a 4
             * dp bottom margin.
             */
            private fun createStartIcon(): AppCompatImageView =
                AppCompatImageView(context).apply {
                    layoutParams = createLinearLayoutParams(
                        width = dpToPxInt(20, context),
                        height = dpToPxInt(20, context),
                        marginBottom = dpToPxInt(4, context),
                    )
                }

            /**
             * Spans the full container width. bindText inserts it right after the text view, so it
             * draws above the text but below an end icon appended later.
             */
            private fun createFadeView(): AppCompatImageView {
                return AppCompatImageView(context).apply {
                    layoutParams = createFrameLayoutParams(
                        width = LinearLayout.LayoutParams.MATCH_PARENT,
                    ).apply {
                        gravity = Gravity.CENTER_VERTICAL or Gravity.END
                    }

                    setImageDrawable(
                        GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            intArrayOf(
                                Color.parseColor("#FFF9F9F9"), // 100%
                                Color.parseColor("#F2F9F9F9"), // 95%
                                Color.parseColor("#CCF9F9F9"), // 80%
                                Color.parseColor("#33F9F9F9"), // 20%
                                Color.parseColor("#0DF9F9F9"), // 5%
                                Color.parseColor("#00F9F9F9"), // 0%
                            ),
                        )
                    )
                }
            }

            private fun bindText(params: TextParams) {
                textView.text = params.text.resolve(textView.context)
                // Multiline text gets no line limit; any other text is held to one line.
                textView.setMaxTextLines(when {
                    params.isMultiline -> Integer.MAX_VALUE
                    else -> 1
                })
                textView.clipToEdge = params.shouldClipToEdge
                // setOnClickListener also marks the view clickable, even for a null listener, so
                // clickability is set again afterwards from whether onClick exists.
                textView.setOnClickListener(params.onClick?.let { onClick -> View.OnClickListener { onClick() } })
                textView.isClickable = params.onClick != null

                // Fade shows only for single-line text with the gate not visible. Example:
                // isMultiline = true gives false, so an existing overlay is hidden.
                val isFadeVisible =
                    !params.isMultiline && !LegoScreenGate.isLegoVisible(context)

                fadeView = if (fadeView == null && isFadeVisible) {
                    createFadeView().also {
                        container.addView(
                            it,
                            container.indexOfChild(textView) + 1,
                        )
                    }
                } else {
                    fadeView
                }

                // An overlay that already exists is hidden, not removed, when it is not needed.
                fadeView?.isVisible = isFadeVisible
            }

            fun applyTextAppearance(
                textAppearance: Int,
            ) = textView.setTextAppearance(textAppearance)

            /**
             * Takes a color resource id, not a color value.
             */
            fun applyTextColor(
                @ColorRes textColor: Int,
            ) = setTextColor(textView, textColor)

            // Keeps the text clear of the end icon drawn over it.
            private fun updateEndMargin(hasAfterIcon: Boolean) {
                // The text view sits in a FrameLayout, so its params are FrameLayout params.
                val params = textView.layoutParams as FrameLayout.LayoutParams
                // With an end icon the margin is iconSize + spacing, that is 16 dp + 4 dp = 20 dp
                // in pixels.
                val margin = if (hasAfterIcon) iconSize + spacing else 0

                // Skips reassigning layoutParams when nothing changed, which would otherwise
                // request a new layout.
                if (params.marginEnd == margin) return

                params.marginEnd = margin

                textView.layoutParams = params
            }

            fun bind(
                params: TextParams?,
            ) {
                // A null params hides the whole row and leaves its text and icons as they were.
                isVisible = params != null

                if (params != null) {
                    val startIcon = this.startIcon
                    val endIcon = this.endIcon

                    // The start icon is inserted at index 0 so it comes before the text container.
                    this.startIcon =
                        if (startIcon == null && params.before != null) {
                            createStartIcon().also {
                                addView(it, 0)
                            }
                        } else {
                            startIcon
                        }

                    this.startIcon?.bindIcon(params.before)

                    bindText(params)

                    this.endIcon =
                        if (endIcon == null && params.after != null) {
                            createEndIcon().also {
                                // Appended last to the FrameLayout, so it draws above both the
                                // text and the fade overlay.
                                container.addView(it)
                            }
                        } else {
                            endIcon
                        }

                    this.endIcon?.bindIcon(params.after)

                    updateEndMargin(hasAfterIcon = params.after != null)
                }
            }
        }

        /**
         * Describes one text row. shouldClipToEdge goes to the fade text's clipToEdge, and before
         * and after describe the start and end icons.
         */
        data class TextParams(
            val text: TextSource,
            val onClick: (() -> Unit)? = null,
            val isMultiline: Boolean = false,
            val before: Icon? = null,
            val after: Icon? = null,
            val shouldClipToEdge: Boolean = false,
        ) {
            data class Icon(
                val icon: IconModel,
                @ColorRes val tint: Int? = null,
                val iconDescription: TextSource? = null,
            )
        }

        /**
         * Right-aligned vertical column of meta text over sub-meta text, each capped at 100 dp
         * wide.
         */
        private class MetaSlotView @JvmOverloads constructor(
            context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0,
        ) : LinearLayout(context, attrs, defStyleAttr) {
            private val subtitle: VkText
            private val title: VkText

            init {
                title = VkText(context).apply {
                    maxWidth = dpToPxInt(100, context)
                    textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                    setTextAppearance(resolveResource(context, ResourceIds.metaTextAppearance))
                    setTextColor(this, ResourceIds.textPrimaryColor)
                }

                subtitle = VkText(context).apply {
                    // Hidden until a bind supplies subMeta.
                    isVisible = false
                    maxWidth = dpToPxInt(100, context)
                    textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                    setTextAppearance(resolveResource(context, ResourceIds.subMetaTextAppearance))
                    setTextColor(this, ResourceIds.textSecondaryColor)
                }

                orientation = VERTICAL
                gravity = Gravity.END

                addView(title)
                addView(subtitle)
            }

            fun bind(
                params: Meta,
            ) {
                title.text = params.meta.resolve(context)
                subtitle.text = params.subMeta?.resolve(context)
                subtitle.isVisible = params.subMeta != null
                // Same clickable handling as the text row: the listener is set first, then
                // isClickable follows from whether onClick exists.
                setOnClickListener(params.onClick?.let { onClick -> View.OnClickListener { onClick() } })
                isClickable = params.onClick != null
            }
        }

        data class Meta(
            val meta: TextSource,
            val subMeta: TextSource? = null,
            val onClick: (() -> Unit)? = null,
        )

        companion object ViewFactory {
            private fun createDefaultTextSlotView(context: Context): DefaultTextSlotView =
                DefaultTextSlotView(context).apply {
                    // Subtitle rows start with the subtitle appearance and secondary color, the
                    // same color release restores.
                    applyTextAppearance(resolveResource(context, ResourceIds.subtitleTextAppearance))
                    applyTextColor(ResourceIds.textSecondaryColor)
                }

            private fun getTextSize(
                context: Context,
                size: Slot.Size,
            ): Int {
                // Maps each slot size to its own title appearance attribute, which resolveResource
                // turns into a style id.
                val resId = when (size) {
                    Slot.Size.S -> ResourceIds.titleTextAppearanceS
                    Slot.Size.M -> ResourceIds.titleTextAppearanceM
                    Slot.Size.L -> ResourceIds.titleTextAppearanceL
                }

                return resolveResource(context, resId)
            }

            private fun bindMetaSlot(
                layout: LinearLayout,
                view: MetaSlotView?,
                meta: Meta?,
            ): MetaSlotView? {
                // Reuses an existing meta view. It creates and appends one only when meta is
                // non-null, so a null meta on the first bind adds nothing and returns null.
                val result = view ?: if (meta != null) {
                    MetaSlotView(layout.context).also(layout::addView)
                } else {
                    null
                }

                return result?.also {
                    // A later null meta hides the reused view and skips bind, so its old text
                    // stays but is not shown.
                    it.isVisible = meta != null
                    meta?.let(it::bind)
                }
            }
        }
    }
}
