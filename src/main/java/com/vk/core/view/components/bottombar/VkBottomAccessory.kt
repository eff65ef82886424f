/*
 * Builds a bottom bar by adding a snackbar slot, a button slot, a bottom slot and a player slot to
 * the base bar's content layout. The positive and negative buttons can be stacked or placed
 * inline. When material is supported, they are AccessoryButton instances that report visibility
 * changes to the bar instead of applying them. Those reports are applied later, either by a task
 * posted on the animation frame or on attach. updateVisibility reads each button's stored
 * visibility, passes the combined result to setBottomVisible, and pushes the state to the buttons
 * directly or through a VkCellButtonGroupLayout in inline mode.
 */
package com.vk.core.view.components.bottombar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import com.vk.core.view.components.button.VkButton
import com.vk.core.view.components.cell.button.group.CellButtonGroupItemSizing
import com.vk.core.view.components.cell.button.group.CellButtonGroupMotion
import com.vk.core.view.components.cell.button.group.VkCellButtonGroupLayout
import com.vk.design.motion.api.MotionVisibilityState
import com.vk.design.motion.view.LegoMotionVisibilityLayout
import ui.drawables.dpToPxInt

/**
 * Bottom bar with positive and negative buttons, a snackbar slot and a player slot.
 */
class VkBottomAccessory @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : VkBottomBarBase(
    context = context,
    attrs = attrs,
    defStyleAttr = defStyleAttr,
) {

    private val playerSlot: FrameLayout
    val snackbarSlot: FrameLayout

    /**
     * Null when createSlotLayout gives no wrapper. In that case the raw playerSlot is added to the
     * content layout and setPlayerSlotVisible toggles its visibility directly.
     */
    private val playerLayout: LegoMotionVisibilityLayout?
    private val buttonSpacing: Int = dpToPxInt(8, context)

    val positiveButton: VkButton
    val negativeButton: VkButton

    /**
     * scheduleButtonsVisibility removes this task before posting it again, so at most one instance
     * is pending.
     */
    private val showButtonsTask = Runnable { updateVisibility(animate = true) }

    /**
     * Non-null only while inline mode is built with accessory buttons. While set, the group holds
     * both buttons and all visibility changes go through it.
     */
    private var buttonGroup: VkCellButtonGroupLayout? = null
    private var buttonsInline = false
    /**
     * Stays true if onDetachedFromWindow removes the posted task before it runs, so
     * onAttachedToWindow performs the update that was missed.
     */
    private var visibilityScheduled = false
    private var playerEnabled = false

    init {
        playerSlot = FrameLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            visibility = GONE
        }

        // playerSlot starts GONE and becomes VISIBLE only when a wrapper exists. From then on,
        // setPlayerSlotVisible acts through animateSlotVisibility on the wrapper.
        playerLayout = createSlotLayout(playerSlot)

        if (playerLayout != null) {
            playerSlot.visibility = VISIBLE
            playerEnabled = true
        }

        snackbarSlot = createSnackbarSlot()

        // Both buttons start GONE. With accessory buttons, later visibility changes reach the bar
        // through the listener set at the end of init.
        positiveButton = createButton().apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            setMode(VkButton.Mode.Primary)
            setAppearance(VkButton.Appearance.Accent)
            setSize(VkButton.Size.Medium)
            visibility = GONE
        }
        negativeButton = createButton().apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            setMode(VkButton.Mode.Secondary)
            setAppearance(VkButton.Appearance.Accent)
            setSize(VkButton.Size.Medium)
            visibility = GONE
        }

        addBottomView(playerSlot)

        buttonSlot.apply {
            orientation = LinearLayout.VERTICAL
            addView(positiveButton)
            addView(negativeButton)
        }

        contentLayout.apply {
            setupContent()
            addView(snackbarSlot)
            addView(getButtonSlotContainer())
            addView(getBottomSlotContainer())
            // The player is added inside its motion layout when one exists, otherwise as the bare
            // slot.
            addView(playerLayout ?: playerSlot)
        }

        // These casts succeed because createButton returns AccessoryButton under this same
        // condition.
        if (isAccessoryEnabled()) {
            (positiveButton as AccessoryButton).setVisibilityListener(::scheduleButtonsVisibility)
            (negativeButton as AccessoryButton).setVisibilityListener(::scheduleButtonsVisibility)
        }
    }

    /**
     * The buttons defer their visibility to the bar only where the button slot has a motion
     * layout to animate, which needs the material.
     */
    private fun isAccessoryEnabled(): Boolean = isMaterialSupportedValue

    /**
     * Returns at once if either button is a plain VkButton. Every path clears the scheduled flag
     * first.
     */
    private fun updateVisibility(animate: Boolean) {
        visibilityScheduled = false
        val positiveDeferredButton = positiveButton as? AccessoryButton ?: return
        val negativeDeferredButton = negativeButton as? AccessoryButton ?: return

        // An animated change to an inline group that is shown but not yet laid out is deferred to
        // the group's next pre-draw.
        val buttonGroupLayout = buttonGroup
        if (buttonGroupLayout != null && shouldAnimateLayout(buttonGroupLayout, animate)) {
            // Retry once the group is about to be drawn, unless it was replaced meanwhile
            buttonGroupLayout.doOnPreDraw {
                if (buttonGroup == buttonGroupLayout) {
                    updateVisibility(animate = true)
                }
            }
            return
        }

        // Example: if the positive button is stored visible and the negative is not, shouldShow is
        // true, so the state is applied first and then the bottom is shown. If both are hidden and
        // the change is animated while attached, the buttons keep their current state until the
        // callback reports Hidden, then it is applied without animation.
        val shouldShow = positiveDeferredButton.isStoredVisible() || negativeDeferredButton.isStoredVisible()
        if (shouldShow || !animate || !isAttachedToWindow) {
            applyButtonState(animate = animate)
        }
        setBottomVisible(shouldShow, animate) {
            if (it == MotionVisibilityState.Hidden) {
                applyButtonState(animate = false)
            }
        }
    }

    /**
     * isLaidOut is false until the view has been through a layout since it was last attached.
     */
    private fun shouldAnimateLayout(view: View, animate: Boolean): Boolean =
        animate && view.isShown && !view.isLaidOut

    /**
     * Every cast to AccessoryButton elsewhere depends on this choice, which is made once per
     * button in init.
     */
    private fun createButton(): VkButton {
        return if (isAccessoryEnabled()) {
            AccessoryButton(getThemedContext())
        } else {
            VkButton(getThemedContext())
        }
    }

    /**
     * While detached or before the first layout, the update runs synchronously instead of waiting
     * for a frame.
     */
    private fun scheduleButtonsVisibility() {
        visibilityScheduled = true
        removeCallbacks(showButtonsTask)
        if (!isAttachedToWindow || !isLaidOut) {
            updateVisibility(animate = true)
            return
        }
        postOnAnimation(showButtonsTask)
    }

    /**
     * Each button's visibility is fixed with showImmediately before it joins the group. The group
     * then receives each stored visibility without animation. The negative button is added first
     * and sized Compact.
     */
    private fun buildInlineButtons() {
        val positiveDeferredButton = positiveButton as AccessoryButton
        val negativeDeferredButton = negativeButton as AccessoryButton

        positiveDeferredButton.showImmediately()
        negativeDeferredButton.showImmediately()

        val buttonGroup = VkCellButtonGroupLayout(getThemedContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            motion = CellButtonGroupMotion.Auto
            itemSpacing = buttonSpacing
            addView(negativeDeferredButton)
            addView(positiveDeferredButton)
            setItemSizing(negativeDeferredButton, CellButtonGroupItemSizing.Compact, animate = false)
            setItemVisible(negativeDeferredButton, negativeDeferredButton.isStoredVisible(), animate = false)
            setItemVisible(positiveDeferredButton, positiveDeferredButton.isStoredVisible(), animate = false)
        }

        this.buttonGroup = buttonGroup
        buttonSlot.apply {
            orientation = LinearLayout.VERTICAL
            addView(buttonGroup)
        }
    }

    /**
     * Without a group, each button restores its stored visibility itself. With a group,
     * setItemVisible receives the stored value and the animate flag.
     */
    private fun applyButtonState(animate: Boolean) {
        val positiveDeferredButton = positiveButton as AccessoryButton
        val negativeDeferredButton = negativeButton as AccessoryButton

        val buttonGroup = buttonGroup
        if (buttonGroup == null) {
            positiveDeferredButton.restoreVisibility()
            negativeDeferredButton.restoreVisibility()
            return
        }

        buttonGroup.setItemVisible(positiveDeferredButton, positiveDeferredButton.isStoredVisible(), animate = animate)
        buttonGroup.setItemVisible(negativeDeferredButton, negativeDeferredButton.isStoredVisible(), animate = animate)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isAccessoryEnabled() && visibilityScheduled) {
            updateVisibility(animate = true)
        }
    }

    /**
     * The posted update is dropped here, so the stored state is applied without animation to leave
     * the buttons in their final state.
     */
    override fun onDetachedFromWindow() {
        if (isAccessoryEnabled()) {
            removeCallbacks(showButtonsTask)
            applyButtonState(animate = false)
        }
        super.onDetachedFromWindow()
    }

    /**
     * The margin is set before super.onMeasure so this pass includes it. Example: two visible
     * stacked buttons get buttonSpacing (8dp) between them, while inline or single buttons get 0.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        (positiveButton.layoutParams as? LinearLayout.LayoutParams)?.let {
            it.bottomMargin = if (!buttonsInline
                && positiveButton.isVisible
                && negativeButton.isVisible) buttonSpacing else 0
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Enables or disables boost mode.
     *
     * @param enabled whether boost mode is enabled
     */
    fun setBoostEnabled(enabled: Boolean) {
        // setStyle is called only when the flag actually changes.
        if (getStyle().boostEnabled == enabled) return
        setStyle(getStyle().copy(boostEnabled = enabled))
    }

    /**
     * Sets whether buttons should be placed in one line or two stacked lines.
     *
     * @param areInline if true, buttons will be placed in one line, otherwise in two lines
     */
    fun setButtonsInline(areInline: Boolean) {
        // Any change tears down the current arrangement and rebuilds the button slot from scratch.
        if (buttonsInline == areInline) return
        buttonsInline = areInline
        // Both buttons are detached from the group before it is dropped, because they are re-added
        // below and a view can have only one parent.
        if (buttonGroup != null) {
            (negativeButton.parent as? ViewGroup)?.removeView(negativeButton)
            (positiveButton.parent as? ViewGroup)?.removeView(positiveButton)
            buttonGroup = null
            (positiveButton as AccessoryButton).restoreVisibility()
            (negativeButton as AccessoryButton).restoreVisibility()
        }

        buttonSlot.removeAllViews()
        if (areInline && isAccessoryEnabled()) {
            buildInlineButtons()
        } else if (areInline) {
            buttonSlot.apply {
                orientation = LinearLayout.HORIZONTAL
                negativeButton.apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        marginEnd = buttonSpacing
                    }
                }
                positiveButton.apply {
                    layoutParams = LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        1f
                    )
                }
                addView(negativeButton)
                addView(positiveButton)
            }
        } else {
            // Stacked mode puts full-width buttons with the positive one on top. The gap between
            // them is set in onMeasure.
            buttonSlot.apply {
                orientation = LinearLayout.VERTICAL
                positiveButton.apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                }
                negativeButton.apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                }
                addView(positiveButton)
                addView(negativeButton)
            }
        }
    }

    /**
     * Shows or hides the player slot.
     *
     * @param visible Set player slot visibility.
     */
    fun setPlayerSlotVisible(visible: Boolean) {
        // Without a wrapper, the slot is shown only when it is requested and has at least one
        // child, so an empty slot stays GONE.
        val mLayout = playerLayout
        if (mLayout == null) {
            val shouldCollapse = !visible || playerSlot.childCount <= 0
            playerSlot.visibility = if (shouldCollapse) GONE else VISIBLE
            return
        }

        // The requested visibility is combined with playerEnabled before it is animated on the
        // wrapper.
        animateSlotVisibility(mLayout, visible && playerEnabled)
    }
}
