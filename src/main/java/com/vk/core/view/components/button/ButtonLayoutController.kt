/*
 * Manages the button's child views: it lazily creates a badge and positions it by translation,
 * adds hidden square placeholder views, swaps a placeholder for a real view in the same child
 * slot, and applies a ConstraintSet over five fixed ids. createLayout adds every id in
 * CONTROLLED_IDS as a child before calling applyConstraints. Views swapped in later take over the
 * placeholder's id, so constraints keyed by id still match.
 */
package com.vk.core.view.components.button

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import com.vk.core.view.components.badge.VkBadge
import ui.drawables.dpToPxInt
import app.resids.ResourceIds

internal class ButtonLayoutController(private val button: VkButton) {

    /**
     * Null until the first call with a non-null appearance; once created, the badge is reused and
     * never removed.
     */
    private var badge: VkBadge? = null

    fun updateBadge(appearance: VkBadge.Appearance?, offset: Int) {
        // A null appearance only hides an existing badge, or does nothing if none was created yet.
        if (appearance == null) {
            badge?.visibility = View.GONE
            return
        }
        val currentBadge =
            badge
                ?: VkBadge(button.context).apply {
                    layoutParams =
                        ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                            .apply {
                                // Anchored to the icon slot
                                v = ResourceIds.iconSlot
                                i = ResourceIds.iconSlot
                            }
                    // The badge is added to the button and stored once, so later calls reuse it
                    // instead of adding duplicates.
                    button.addView(this)
                    badge = this
                }

        currentBadge.setAppearance(appearance)
        currentBadge.visibility = View.VISIBLE
        // The offset is reapplied on every update, including right after creation.
        updateBadgeOffset(offset)
    }

    fun updateBadgeOffset(offset: Int) {
        // This does nothing until updateBadge has created the badge.
        badge?.let {
            // The horizontal shift is mirrored in RTL and the vertical shift always goes up;
            // offset 4 gives (4, -4) in LTR and (-4, -4) in RTL.
            val dirSign = if (button.layoutDirection == View.LAYOUT_DIRECTION_RTL) -1 else 1
            it.translationX = dirSign * offset.toFloat()
            it.translationY = -offset.toFloat()
        }
    }

    fun addPlaceholderView(
        id: Int,
        replacementSize: Int = 24.dpToPxInt(button.context)
    ) {
        val view = View(button.context).apply {
            this.id = id
            visibility = View.GONE
        }
        button.addView(
            view,
            ConstraintLayout.LayoutParams(replacementSize, replacementSize)
        )
    }

    /**
     * Replaces the view with the given id using index-based swap, preserving the original view's
     * layout params.
     */
    fun replaceView(id: Int, replacement: View) {
        // The removal and insertion at the same index keep the child count unchanged; if no child
        // has the id, nothing changes.
        button.children.forEachIndexed { index, view ->
            if (view.id == id) {
                // Copying the id lets constraints and lookups keyed by that id keep working with
                // the new view.
                replacement.id = id
                button.removeViewAt(index)
                button.addView(replacement, index, view.layoutParams)
            }
        }
    }

    /** Chains the controlled views horizontally (packed) across the parent. */
    fun applyConstraints() {
        ConstraintSet().apply {
            r(button)
            C(
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
                CONTROLLED_IDS,
                null,
                ConstraintSet.CHAIN_PACKED
            )
            CONTROLLED_IDS.forEach { id ->
                o(id, ConstraintSet.PARENT_ID)
                e0(id, ConstraintSet.START, ConstraintSet.PARENT_ID)
                e0(id, ConstraintSet.END, ConstraintSet.PARENT_ID)
            }
            z(ResourceIds.titleContainer, true)
            i(button)
        }
    }

    companion object {
        /**
         * The order matches the order in which createLayout adds these children.
         */
        private val CONTROLLED_IDS =
            intArrayOf(
                ResourceIds.startSpacer,
                ResourceIds.iconSlot,
                ResourceIds.titleContainer,
                ResourceIds.counterSlot,
                ResourceIds.trailingIconSlot
            )
    }

}
