/*
 * A horizontal cell that places caller-supplied slot views into up to three child LinearLayouts,
 * each created on first use: a leading group, a vertical middle stack that grows and shrinks, and
 * a trailing group. Assigning before, middle or after fills or reconciles its container, pushes
 * the current size to the slots and reapplies alignment gravity. Changing size recomputes minimum
 * height, vertical padding and slot margins. Several spacings depend on whether LegoScreenGate
 * reports the Lego screen as visible. After each layout, a touch delegate widens the tap area of
 * one trailing view to at least 44dp, kept inside the cell.
 */
package com.vk.core.view.components.cell

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.TouchDelegate
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import attrs.StyleAttrs
import com.vk.core.design.ripple.RippleUtils
import com.vk.core.extensions.getDimenPx
import com.vk.core.extensions.updateHorizontalPadding
import com.vk.core.extensions.updateMarginEnd
import com.vk.core.extensions.updateMarginStart
import com.vk.core.extensions.updateVerticalPadding
import com.vk.core.tool.view.AdaptiveHorizontalLinearLayout
import com.vk.core.tool.view.AdaptiveHorizontalLinearLayout.LayoutParams.Adaptivity
import com.vk.core.view.components.cell.slot.IconSlot
import com.vk.core.view.components.cell.slot.Slot
import com.vk.core.view.components.cell.slot.SmallIconSlot
import app.resids.DimenRes
import res.ids.attr.ViewIds
import ui.common.createLinearLayoutParams
import lego.screen.LegoScreenGate
import ui.theme.Releasable
import ui.drawables.dpToPxInt
import app.viewext.getChildPosition

class VkSexyCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AdaptiveHorizontalLinearLayout(context, attrs, defStyleAttr), Releasable {

    private companion object

    /**
     * Each change re-runs every size-dependent step in turn; the margin updates only touch slots
     * that are already assigned, and they read the new size through SlotDimensions.getSlotSpacing.
     */
    var size: Slot.Size = Slot.Size.M
        set(value) {
            field = value
            updateMinimumHeight()
            propagateSize()
            applyCustomVerticalPaddings()
            updateBeforeSlotMargins()
            updateAfterSlotMargins()
        }

    var align: Slot.Align = Slot.Align.Middle
        set(value) {
            field = value
            applyAlignGravity()
        }

    var before: Before? = null
        set(value) {
            field = value
            applyBefore(value)
        }

    var after: After? = null
        set(value) {
            field = value
            applyAfter(value)
        }

    var middle: Middle? = null
        set(value) {
            field = value
            applyMiddle(value)
        }

    /**
     * When non-null this value replaces the size-based inset for both top and bottom padding;
     * setting it back to null restores SlotDimensions.getSlotInset for the current size.
     */
    internal var customVerticalPaddings: Int? = null
        set(value) {
            field = value
            applyCustomVerticalPaddings()
        }

    /**
     * Used as the touch delegate target only when the after group has no SmallIconSlot, because
     * afterView takes priority in updateTouchDelegate.
     */
    internal var legacyMoreTouchDelegateView: View? = null
        set(value) {
            field = value
            updateTouchDelegate()
        }

    /**
     * Each container stays null until its section is first assigned a non-null value; after that
     * it is kept and only hidden when the section goes back to null.
     */
    private var beforeContainer: LinearLayout? = null
        private set
    private var middleContainer: LinearLayout? = null
        private set
    private var afterContainer: LinearLayout? = null
        private set
    /**
     * Holds the view of the first SmallIconSlot in after, or null; this is the preferred touch
     * delegate target.
     */
    private var afterView: View? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        updateHorizontalPadding(
            context.getDimenPx(DimenRes.cellPaddingHorizontal),
        )

        // Property initializers do not invoke their setters, so the height and padding for the
        // default size must be applied here explicitly.
        updateMinimumHeight()

        applyCustomVerticalPaddings()

        background = RippleUtils.resolveRippleAttr(context, StyleAttrs.rippleBackground)
    }

    /**
     * Adaptivity mode for the [afterContainer] LinearLayout.
     */
    internal var afterAdaptivity: Adaptivity = Adaptivity.NONE
        set(value) {
            field = value
            val container = afterContainer ?: return
            // New layout params are built from the current ones and then reassigned, so the parent
            // sees the changed adaptivity.
            val params = AdaptiveHorizontalLinearLayout.LayoutParams(container.layoutParams)
            params.adaptivity = value
            container.layoutParams = params
        }

    private fun applyCustomVerticalPaddings() {
        updateVerticalPadding(
            customVerticalPaddings ?: SlotDimensions.getSlotInset(context, size),
        )
    }

    /**
     * Unlike before and middle, the trailing container is reconciled rather than cleared: stale
     * views are removed, attached views get fresh params, new ones are added, and the order is
     * then corrected, so views that stay never leave the container.
     */
    private fun applyAfter(after: After?) {
        val afterSlot = after?.slots?.firstOrNull { it is SmallIconSlot }
        afterView = afterSlot?.view

        // With after still null and no container yet, nothing is built, so no empty container is
        // ever added.
        if (after != null || afterContainer != null) {
            val container = ensureAfterContainer()
            container.isVisible = after != null

            val orderedSlots = after?.slots.orEmpty()
            val orderedViews = orderedSlots.map { it.view }
            removeViewsNotIn(container, orderedViews)

            if (after != null) {
                propagateSize()

                applyAlignGravity()

                // Without the Lego screen both margins are 0; with it, icon slots after the first
                // overlap their neighbour and icon slots get a fixed end margin.
                orderedSlots.forEachIndexed { index, slot ->
                    val params = createLinearLayoutParams(
                        marginStart = getSlotStartMargin(slot, index),
                        marginEnd = getSlotEndMargin(slot),
                    )
                    if (slot.view.parent === container) {
                        slot.view.layoutParams = params
                    } else {
                        container.addView(slot.view, params)
                    }
                }
            }

            bringSlotViewsToFront(container, orderedViews)
        }

        // Runs even when the container was untouched, because afterView may have just become null.
        updateTouchDelegate()
    }

    private fun applyBefore(before: Before?) {
        if (before != null || beforeContainer != null) {
            val container = ensureBeforeContainer()
            container.isVisible = before != null
            // Every assignment clears the leading container and re-adds all slots, each with an
            // end margin equal to the slot spacing for the current size.
            container.removeAllViews()

            if (before != null) {
                propagateSize()

                applyAlignGravity()

                before.slots.forEach { slot ->
                    container.addView(
                        slot.view,
                        createLinearLayoutParams(
                            marginEnd = SlotDimensions.getSlotSpacing(container.context, size),
                        ),
                    )
                }
            }
        }
    }

    private fun applyMiddle(middle: Middle?) {
        if (middle != null || middleContainer != null) {
            val container = ensureMiddleContainer()
            container.isVisible = middle != null
            // The middle stack is rebuilt from scratch: slot1 with default params, then slot2
            // below it with cellSpacing, then buttonsSlot with cellButtonsSpacing.
            container.removeAllViews()

            if (middle != null) {
                propagateSize()

                applyAlignGravity()

                container.addView(middle.slot1.view)
                middle.slot2?.view?.let {
                    container.addView(
                        it,
                        createLinearLayoutParams(
                            marginTop = container.context.getDimenPx(DimenRes.cellSpacing),
                        )
                    )
                }

                middle.buttonsSlot?.view?.let {
                    container.addView(
                        it,
                        createLinearLayoutParams(
                            marginTop = container.context.getDimenPx(DimenRes.cellButtonsSpacing),
                        )
                    )
                }
            }
        }
    }

    /**
     * Creates the [afterContainer] if not already present and returns it.
     */
    private fun ensureAfterContainer(): LinearLayout {
        var container = afterContainer
        if (container == null) {
            container = LinearLayout(context).apply {
                id = ViewIds.vkSexyCellAfterContainer
                orientation = HORIZONTAL
            }
            afterContainer = container

            val afterContainerParams = AdaptiveHorizontalLinearLayout.LayoutParams(createLinearLayoutParams())
            afterContainerParams.adaptivity = afterAdaptivity
            // Added without an index, so it lands after any children already present.
            addView(container, afterContainerParams)
        }
        return container
    }

    private fun ensureBeforeContainer(): LinearLayout {
        var container = beforeContainer
        if (container == null) {
            container = LinearLayout(context).apply {
                id = ViewIds.vkSexyCellBeforeContainer
                orientation = HORIZONTAL
                clipChildren = false
            }
            beforeContainer = container

            // The leading container gets cellSpacing above and below, except under the Lego
            // screen, where that margin is zero.
            val verticalMarginPx = if (LegoScreenGate.isLegoVisible(context)) {
                0
            } else {
                context.getDimenPx(DimenRes.cellSpacing)
            }

            // Index 0 keeps the leading container first even if the other containers were created
            // before it.
            addView(
                container,
                0,
                createLinearLayoutParams(
                    marginTop = verticalMarginPx,
                    marginBottom = verticalMarginPx,
                ),
            )
        }
        return container
    }

    private fun ensureMiddleContainer(): LinearLayout {
        var container = middleContainer
        if (container == null) {
            container = LinearLayout(context).apply {
                id = ViewIds.vkSexyCellMiddleContainer
                clipChildren = false
                orientation = VERTICAL
            }
            middleContainer = container

            val beforeIndex = getChildPosition(beforeContainer)
            addView(
                container,
                beforeIndex,
                AdaptiveHorizontalLinearLayout.LayoutParams(createLinearLayoutParams()).apply {
                    // GROW_SHRINK lets the middle stack take up or give back the width left over
                    // by the leading and trailing groups.
                    adaptivity = Adaptivity.GROW_SHRINK
                },
            )
        }
        return container
    }

    /**
     * Example: under Lego with a spacing of 8px and an overlap of 4px, the slot at index 0 starts
     * 8px in and a later IconSlot starts 4px in; without Lego the result is always 0.
     */
    private fun getSlotStartMargin(slot: Slot<*>, index: Int): Int {
        if (!LegoScreenGate.isLegoVisible(context)) return 0
        var marginStartPx = SlotDimensions.getSlotSpacing(context, size)
        if (slot is IconSlot && index > 0) {
            marginStartPx -= CellDimensions.getIconSlotOverlap(context)
        }
        return marginStartPx
    }

    private fun getSlotEndMargin(slot: Slot<*>): Int {
        if (LegoScreenGate.isLegoVisible(context) && slot is IconSlot) {
            return CellDimensions.getIconSlotEndMargin(context)
        } else {
            return 0
        }
    }

    /**
     * The delegate rectangle depends on the final positions and sizes of the views, which are
     * known only after layout.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateTouchDelegate()
    }

    private fun updateTouchDelegate() {
        // Cleared first so that a stale delegate does not outlive a target that is gone, hidden or
        // has zero size.
        touchDelegate = null
        val delegateView = afterView ?: legacyMoreTouchDelegateView
        if (delegateView == null || !delegateView.isShown || delegateView.width == 0 || delegateView.height == 0) return
        // offsetDescendantRectToMyCoords throws IllegalArgumentException for a view outside this
        // hierarchy, so a detached target is skipped.
        if (!delegateView.isDescendantOf(this)) return

        val delegateRect = Rect()
        delegateView.getDrawingRect(delegateRect)
        // Converts the rectangle from the target's own coordinates into the cell's coordinates.
        offsetDescendantRectToMyCoords(delegateView, delegateRect)
        delegateRect.expandToMinSize(dpToPxInt(44, context))
        delegateRect.clampToCell()

        touchDelegate = TouchDelegate(delegateRect, delegateView)
    }

    private fun propagateSize() {
        before?.apply(size)
        middle?.apply(size)
        after?.apply(size)
    }

    private fun View.isDescendantOf(ancestor: View): Boolean {
        var current = parent
        while (current is View) {
            if (current === ancestor) {
                return true
            }
            current = current.parent
        }
        return false
    }

    /**
     * The rectangle only ever grows, never shrinks. Example: width 30 with a minimum of 44 gives a
     * delta of 14, so left moves by 7 and right by 7; with a delta of 15, right takes the extra
     * pixel.
     */
    private fun Rect.expandToMinSize(minSizePx: Int) {
        val widthDelta = (minSizePx - width()).coerceAtLeast(0)
        left -= widthDelta / 2
        right += widthDelta - widthDelta / 2

        val heightDelta = (minSizePx - height()).coerceAtLeast(0)
        top -= heightDelta / 2
        bottom += heightDelta - heightDelta / 2
    }

    /**
     * A rectangle at least as large as the cell is cut to the cell's full extent; a smaller one is
     * shifted back inside without resizing. Example: with a cell width of 300, the span 280..324
     * is offset by -24 to 256..300.
     */
    private fun Rect.clampToCell() {
        if (width() >= this@VkSexyCell.width) {
            left = 0
            right = this@VkSexyCell.width
        } else {
            if (left < 0) {
                offset(-left, 0)
            }
            if (right > this@VkSexyCell.width) {
                offset(this@VkSexyCell.width - right, 0)
            }
        }
        if (height() >= this@VkSexyCell.height) {
            top = 0
            bottom = this@VkSexyCell.height
        } else {
            if (top < 0) {
                offset(0, -top)
            }
            if (bottom > this@VkSexyCell.height) {
                offset(0, this@VkSexyCell.height - bottom)
            }
        }
    }

    /**
     * Removes views from [container] whose references are no longer present in [slotViews].
     */
    private fun removeViewsNotIn(container: LinearLayout, slotViews: List<View>) {
        // Walks backwards so that each removal does not shift the indices still to be checked;
        // matching is by reference, not by equals.
        for (i in container.childCount - 1 downTo 0) {
            val child = container.getChildAt(i)
            if (slotViews.none { it === child }) {
                container.removeViewAt(i)
            }
        }
    }

    /**
     * Start margins depend on the size-based spacing and the slot index, so they are recomputed
     * whenever the size changes.
     */
    private fun updateAfterSlotMargins() {
        val afters = after?.slots ?: return

        afters.forEachIndexed { index, slot ->
            slot.view.updateMarginStart(getSlotStartMargin(slot, index))
            slot.view.updateMarginEnd(getSlotEndMargin(slot))
        }
    }

    private fun applyAlignGravity() {
        val layoutGravity = when (align) {
            Slot.Align.Top -> Gravity.TOP
            Slot.Align.Middle -> Gravity.CENTER_VERTICAL
        }
        // The same gravity goes to the cell and to every container that already exists; containers
        // created later get it when their section is next applied.
        gravity = layoutGravity
        beforeContainer?.gravity = layoutGravity
        middleContainer?.gravity = layoutGravity
        afterContainer?.gravity = layoutGravity
    }

    private fun updateBeforeSlotMargins() {
        val slots = before?.slots ?: return
        slots.forEach {
            it.view.updateMarginEnd(
                SlotDimensions.getSlotSpacing(context, size),
            )
        }
    }

    // Once the first out-of-place view is found, it and every following view are moved to the end in order.
    private fun bringSlotViewsToFront(container: LinearLayout, slotViews: List<View>) {
        // bringChildToFront moves a child to the end of the list. Example: children [A, C, B] with
        // wanted [A, B, C] produce a mismatch at index 1, so B and then C are moved to the end,
        // giving [A, B, C].
        var reorder = false
        slotViews.forEachIndexed { index, view ->
            reorder = reorder || container.getChildAt(index) !== view
            if (reorder) {
                container.bringChildToFront(view)
            }
        }
    }

    private fun updateMinimumHeight() {
        // Outside the Lego screen the minimum height is never changed here, so any value set
        // earlier is kept; size L removes the minimum by setting it to 0.
        if (LegoScreenGate.isLegoVisible(context)) {
            val minHeight = when (size) {
                Slot.Size.S -> {
                    dpToPxInt(46, context)
                }

                Slot.Size.M -> {
                    dpToPxInt(44, context)
                }

                Slot.Size.L -> 0
            }
            setMinimumHeight(minHeight)
        }
    }

    /**
     * Only releases the slots that are currently assigned; the sections and containers themselves
     * stay in place.
     */
    override fun release() {
        before?.slots?.forEach {
            it.release()
        }
        middle?.let {
            it.slot1.release()
            it.slot2?.release()
            it.buttonsSlot?.release()
        }
        after?.slots?.forEach { it.release() }
    }

    data class Before(val slots: List<Slot<*>>) {

        /**
         * Passes the same size to every slot in list order.
         */
        fun apply(size: Slot.Size) {
            slots.forEach { it.applySize(size) }
        }
    }

    data class Middle(
        val slot1: Slot<*>,
        val slot2: Slot<*>? = null,
        val buttonsSlot: Slot<*>? = null,
    ) {

        /**
         * Optional slots that are null are skipped.
         */
        fun apply(size: Slot.Size) {
            slot1.applySize(size)
            slot2?.applySize(size)
            buttonsSlot?.applySize(size)
        }
    }

    data class After(val slots: List<Slot<*>>) {

        fun apply(size: Slot.Size) {
            slots.forEach { it.applySize(size) }
        }
    }
}
