/*
 * Shows a horizontal row of up to three tappable action tiles, each held in its own fixed slot
 * container. Setting any of the three action properties clears every slot and binds all of them
 * again in order, so the slots mirror the current property values. Binding builds a tile with an
 * icon above a single-line title, colors it from ActionStyles by appearance, and wraps a
 * background drawable in a ripple. A click runs the action's onClick, and release does the same
 * clear-and-bind pass.
 */
package com.vk.core.view.components.swipe.content

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.core.design.ripple.RippleUtils
import com.vk.core.extensions.clearChildViews
import com.vk.core.extensions.resolveDimen
import com.vk.core.extensions.resolveTextAppearance
import com.vk.core.extensions.setHorizontalPadding
import com.vk.core.extensions.setVerticalPadding
import com.vk.core.tool.view.GapLinearLayout
import com.vk.core.view.components.button.PhotonButtonDrawable
import com.vk.core.view.components.picture.VkImage
import com.vk.core.view.components.text.VkText
import com.vk.core.view.model.ColorSource
import com.vk.core.view.model.IconModel
import ui.common.CornerRadius
import ui.common.contentColorStateListForContext
import ui.common.createLinearLayoutParams
import ui.drawables.dpToPxInt
import app.resids.DimenRes
import app.resids.ResourceIds
import com.vk.core.text.TextSource
import ui.theme.Releasable
import com.vk.core.extensions.resolveColor

/**
 * Custom swipe view that can have three actions
 */
class VkSwipeContent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : GapLinearLayout(context, attrs, defStyleAttr), Releasable {

    /**
     * New action set on the "first" position
     */
    var actionFirst: Action? = null
        set(value) {
            // This rebuilds all three slots, not only this one, so changing one action also
            // recreates the tiles and click listeners of the others.
            field = value
            updateActions()
        }

    /**
     * New action set on the "second" position
     */
    var actionSecond: Action? = null
        set(value) {
            field = value
            updateActions()
        }

    /**
     * New action set on the "third" position
     */
    var actionThird: Action? = null
        set(value) {
            field = value
            updateActions()
        }

    private val layoutFirst = LinearLayout(context)
    private val layoutSecond = LinearLayout(context)
    private val layoutThird = LinearLayout(context)
    /**
     * The order of this list fixes the on-screen order of the slots, because init adds them in
     * this sequence.
     */
    private val layouts = listOf(layoutFirst, layoutSecond, layoutThird)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        gap = dpToPxInt(4, context)
        setHorizontalPadding(context.resolveDimen(DimenRes.horizontalPadding))

        layouts.forEach { addView(it) }
    }

    /**
     * Binds [action] to the given container and makes the container visible
     */
    private fun bindAction(container: LinearLayout, action: Action?) {
        // A null action leaves the container as updateActions left it, with no tile, and its
        // visibility is not changed here.
        action ?: return
        val undoActionLayout = container.ensureActionLayout()

        // These casts rely on the child order built in ensureActionLayout: the icon at index 0 and
        // the title at index 1.
        val imageView = undoActionLayout.getChildAt(0) as VkImage
        val textView = undoActionLayout.getChildAt(1) as TextView

        undoActionLayout.setOnClickListener { invokeAction(action, it) }

        imageView.setImageDrawable(action.icon.drawable.getDrawable(container.context))
        imageView.contentDescription = action.icon.contentDescription?.resolve(container.context)
        // An explicit tint on the icon wins; otherwise the tint comes from the appearance, for
        // example Neutral resolves colorIconNeutral.
        imageView.imageTintList = action.icon.tint?.getColorStateList(container.context)
            ?: ColorStateList.valueOf(container.context.resolveColor(ActionStyles.getIconTintRes(action.appearance)))

        textView.text = action.title.resolve(container.context)
        textView.setTextColor(container.context.resolveColor(ActionStyles.getTextColorRes(action.appearance)))

        undoActionLayout.background = createBackground(action)

        container.visibility = View.VISIBLE
    }

    private fun invokeAction(action: Action, @Suppress("UNUSED_PARAMETER") view: View) {
        action.onClick()
    }

    private fun updateActions() {
        // The slots are cleared before binding so that each of the three bindings below starts
        // from its slot as cleared here.
        layouts.forEach { it.clearChildViews() }
        bindAction(layoutFirst, actionFirst)
        bindAction(layoutSecond, actionSecond)
        bindAction(layoutThird, actionThird)
    }

    /**
     * Creates ripple background based on [action] info
     */
    private fun createBackground(action: Action): Drawable {
        // The base color comes from the appearance and color category, and it feeds both the
        // ripple color and the Neutral fallback drawable.
        val nonStatefulColor = context.resolveColor(ActionStyles.getColorRes(action.appearance, action.color))
        // For Accent this is a PhotonButtonDrawable configured from the spec. For Neutral
        // createRippleConfig returns null, so a rounded GradientDrawable is used instead.
        val content: Drawable = ActionStyles.createRippleConfig(context, action.appearance, action.color)
            ?.let { PhotonButtonDrawable().apply { applySpec(it) } }
            ?: createGradientDrawable(nonStatefulColor, action.appearance)
        // The opaque white mask lets the ripple fill the whole tile, and the tile's outline
        // clipping rounds it to the 16dp corners.
        return RippleUtils.createRipple(
            context = context,
            color = contentColorStateListForContext(context, nonStatefulColor),
            content = content,
            mask = ColorDrawable(android.graphics.Color.WHITE),
        )
    }

    /**
     * Creates view background
     */
    private fun createGradientDrawable(backgroundColor: Int, appearance: Action.Appearance): GradientDrawable =
        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE

            // The 16dp radius matches the outline radius in ensureActionLayout, so the drawable
            // and the clip share the same corners.
            cornerRadius = dpToPxInt(16, context).toFloat()
            setColor(backgroundColor)

            // Only Neutral gets a 1dp stroke; Accent returns null here and stays without an
            // outline.
            ActionStyles.getStrokeColorRes(appearance)?.let { strokeColorRes ->
                setStroke(
                    dpToPxInt(1, context),
                    context.resolveColor(strokeColorRes),
                )
            }
        }

    /**
     * Reuses a LinearLayout already at index 0 of the slot; otherwise it builds the tile, adds it
     * to the slot and returns it.
     */
    private fun LinearLayout.ensureActionLayout(): LinearLayout =
        (getChildAt(0) as? LinearLayout) ?: run {
            val actionLayout = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER

                isClickable = true
                isFocusable = true

                outlineProvider = CornerRadius(radius = dpToPxInt(16, context).toFloat())
                clipToOutline = true

                setHorizontalPadding(dpToPxInt(16, context))
                setVerticalPadding(dpToPxInt(10, context))

                val imageView = VkImage(context).apply {
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                }
                val iconSizePx = dpToPxInt(20, context)
                // The icon is fixed at 20dp square, and CENTER_INSIDE scales larger drawables down
                // to fit but never enlarges smaller ones.
                addView(imageView, createLinearLayoutParams(iconSizePx, iconSizePx))

                val textView = VkText(context).apply {
                    gravity = Gravity.CENTER
                    isSingleLine = true

                    setTextAppearance(context.resolveTextAppearance(ResourceIds.textAppearanceActionTitle))
                    // Dropping the font padding keeps the 4dp top margin as the visible gap
                    // between the icon and the title.
                    includeFontPadding = false
                }
                addView(
                    textView,
                    createLinearLayoutParams().apply {
                        topMargin = dpToPxInt(4, context)
                    },
                )
            }
            addView(actionLayout)
            actionLayout
        }

    /**
     * Binds again from the current action properties instead of dropping them, so the tiles are
     * rebuilt with the same actions.
     */
    override fun release() {
        updateActions()
    }

    /**
     * Represents an action that can be applied on the given position
     */
    data class Action(
        /**
         * Executable action on view click
         */
        val onClick: () -> Unit,
        /**
         * Icon to be set on the action item
         */
        val icon: Icon,
        /**
         * Title to be set on the action item
         */
        val title: TextSource,
        /**
         * Appearance applied to the item
         */
        val appearance: Appearance = Appearance.Neutral,
        /**
         * Action color category
         */
        val color: Color = Color.Blue,
    ) {

        /**
         * This is the convenience form. It wraps the IconModel in an Icon with no tint or content
         * description, so the icon tint falls back to the appearance default, and it wraps the
         * title through TextSource.from.
         */
        constructor(
            onClick: () -> Unit,
            icon: IconModel,
            title: CharSequence,
            appearance: Appearance = Appearance.Neutral,
            color: Color = Color.Blue,
        ) : this(onClick, Icon(icon), TextSource.from(title), appearance, color)

        data class Icon(
            /**
             * New drawable icon
             */
            val drawable: IconModel,
            /**
             * New tint applied on the icon
             */
            val tint: ColorSource? = null,
            /**
             * Icon content description applied
             */
            val contentDescription: TextSource? = null,
        )

        /**
         * Accent uses the color category and a PhotonButtonDrawable background; Neutral ignores
         * the category and gets a stroked rounded rectangle.
         */
        enum class Appearance { Accent, Neutral }

        enum class Color { Negative, Positive, Warning, Blue }
    }
}
