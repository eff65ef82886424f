/*
 * Shows a horizontal row of equally weighted tab views, one per item, and tracks which one is
 * selected. setItems rebuilds every view and carries the old selection over by item id. Taps go
 * through a touch motion controller that may animate a press transition from the current tab to
 * the tapped one. The selection index changes at once, but the view's selected state is applied
 * only when the transition's completion callback runs. A revision counter shared by selection and
 * rebuild makes stale callbacks do nothing.
 */
package com.vk.core.view.components.tabbar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import com.vk.design.motion.api.OnClickMotionSourcePolicy
import com.vk.design.motion.view.TouchMotionController
import com.vk.design.motion.view.ViewOnClickMotionController
import com.vk.design.motion.view.applyRecipe
import com.vk.design.motion.view.transitionPress
import com.vk.design.tiers.CurrentDesignEffects
import lego.screen.LegoScreenGate
import motion.OnClickMotionRecipe
import content.shadow.ContentShadows
import app.motion.spec.OffsetMotionSpecs
import ui.transition.TransitionGuard
import ui.theme.Releasable

class VkTabBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Releasable {

    enum class Appearance { Auto, Light, Dark }

    interface OnTabSelectedListener { fun onTabSelected(index: Int) }
    interface OnTabReselectedListener { fun onTabReselected(index: Int) }

    /**
     * A tab's status is either a numeric counter or a plain dot.
     */
    sealed interface TabStatus { data class Counter(val count: Int) : TabStatus; data object StatusDot : TabStatus }
    /**
     * An id of NO_ID means the tab keeps its default view id and can't be chosen through
     * selectTabById.
     */
    data class Item @JvmOverloads constructor(
        val id: Int = NO_ID,
        val content: TabContent,
        val statusContent: TabStatus? = null,
        val contentDescription: CharSequence? = null
    ) {
        sealed interface TabContent {
            data class Icon @JvmOverloads constructor(val drawable: Drawable, val isTintable: Boolean = true, val shadowPathRes: Int? = null) :
                TabContent
            data class Avatar @JvmOverloads constructor(val url: String, val isSelectedBorderTinted: Boolean = false) :
                TabContent
        }
    }

    /**
     * items and tabViews are kept index-aligned by rebuildTabs; each lookup uses getOrNull, so
     * NO_ID (-1) or any out-of-range index yields null.
     */
    private val items = mutableListOf<Item>()
    private val tabViews = mutableListOf<VkTabItemView>()
    private val selectionListeners = mutableListOf<OnTabSelectedListener>()
    private val reselectionListeners = mutableListOf<OnTabReselectedListener>()
    private val motionSource: OnClickMotionRecipe = OffsetMotionSpecs.buildOffsetMotionSpec()
    private val clickMotionController = ViewOnClickMotionController(
        motionSource,
        OnClickMotionSourcePolicy.TargetOnly
    )
    private val touchMotionController = TouchMotionController(clickMotionController)

    private val touchSlop: Float = ViewConfiguration.get(context).scaledTouchSlop.toFloat()

    /**
     * Latched on ACTION_DOWN so every later event of the same gesture follows the decision made at
     * its start.
     */
    private var touchTransitionActive = false
    private var iconTint: ColorStateList? = null
    /**
     * Pushed to every tab view only when the value changes; tabs created later pick it up in
     * rebuildTabs.
     */
    var iconShadows: ContentShadows? = null
        set(value) {
            if (field != value) {
                field = value
                tabViews.forEach { it.setIconShadows(value) }
            }
        }
    /**
     * Index whose view currently shows the selected state; it can lag selectedTabIndex while a
     * press transition is still running.
     */
    private var visualSelectedIndex: Int = View.NO_ID
    /**
     * Bumped by every selection and every rebuild; a completion callback that captured an older
     * value is ignored.
     */
    private var revision: Long = 0L
    /**
     * Changing it clears any gesture in progress and reapplies the click motion recipe, which only
     * happens while transitions are allowed.
     */
    var clickTransitionAnimationEnabled = true
        set(value) {
            if (field == value) return
            field = value
            resetTouchState()
        }

    var appearance: Appearance = Appearance.Auto
        set(value) {
            if (field != value) {
                field = value
                tabViews.forEach { it.setAppearance(value) }
            }
        }

    var selectedTabIndex: Int = View.NO_ID
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        clipChildren = false
        clipToPadding = false
        val padding = TabItemDimens.iconPadding(context)
        setPaddingRelative(padding, 0, padding, 0)
    }

    // Hook for raw tab touch events; does nothing here.
    private fun onTabTouchEvent(target: VkTabItemView, event: MotionEvent) = Unit

    private fun handleTabTouch(
        target: VkTabItemView,
        event: MotionEvent
    ) {
        // The gesture's motion mode is fixed at touch-down, using the same checks as
        // canUseClickTransition.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            touchTransitionActive = isTouchMotionEnabled()
        }

        onTabTouchEvent(target, event)
        if (!touchTransitionActive) return

        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            val selectedView = getTabViewAt(selectedTabIndex)
            // A transition is used only toward a different tab and only if TransitionGuard allows
            // a shared transition between the two views.
            val useTransition = canUseClickTransition() &&
                selectedView !== target &&
                TransitionGuard.canUseSharedTransition(
                    context = context,
                    from = selectedView,
                    to = target,
                    userInitiated = true
                )
            touchMotionController.onTouch(
                event = event,
                target = target,
                currentSelected = selectedView,
                canUseTransition = useTransition
            )
            return
        }

        // Move, up and cancel events reach the controller without target details, which it
        // received at touch-down.
        touchMotionController.onTouch(event = event)
    }

    // Applies the selection only if no newer selection or rebuild happened meanwhile.
    private fun commitSelection(
        targetIndex: Int,
        targetView: VkTabItemView,
        targetRevision: Long
    ) {
        // Example: selecting tab 2 captures revision 4; selecting tab 0 before the callback runs
        // makes revision 5, so tab 2's callback returns here.
        if (targetRevision != revision) return
        if (selectedTabIndex != targetIndex || getTabViewAt(targetIndex) !== targetView) return

        updateViewSelection(targetIndex)
    }

    private fun updateViewSelection(targetIndex: Int) {
        // Same index: the selected flag is set again, or cleared when the index is NO_ID, without
        // touching other views.
        if (visualSelectedIndex == targetIndex) {
            getTabViewAt(targetIndex)?.isSelected = targetIndex != View.NO_ID
            return
        }

        // Example: visual index 0, target 2 gives view 0 deselected, view 2 selected, visual index
        // 2.
        getTabViewAt(visualSelectedIndex)?.isSelected = false
        getTabViewAt(targetIndex)?.isSelected = true
        visualSelectedIndex = targetIndex
    }

    private fun onTabClick(index: Int, view: VkTabItemView) {
        clickMotionController.finishIfTargetVisible(view)
        // The index was captured when the views were built, so a click from a view that a later
        // rebuild replaced is dropped here.
        if (tabViews.getOrNull(index) !== view || items.getOrNull(index) == null) return

        if (index == selectedTabIndex) {
            onTabReselected(index, view)
        } else {
            selectTab(index, true)
        }
    }

    /**
     * Always returns false, so the long press is never consumed.
     */
    private fun onTabLongClick(index: Int, view: VkTabItemView): Boolean {
        touchMotionController.onLongClick(view)
        val item = items.getOrNull(index) ?: return false
        return false
    }

    private fun selectTab(index: Int, notify: Boolean) {
        if (index !in items.indices || index == selectedTabIndex) return
        val target = tabViews.getOrNull(index) ?: return
        val current = getTabViewAt(selectedTabIndex)
        // The logical selection is updated before the transition starts, so a second tap during
        // the animation is compared against the new tab.
        selectedTabIndex = index
        val targetRevision = ++revision

        try {
            // The callback commits the visual selection; it may run at once or later, depending on
            // transitionPress.
            target.transitionPress(current, canUseClickTransition()) {
                commitSelection(index, target, targetRevision)
            }
        } finally {
            // In finally so listeners are told even if the transition throws, but only while this
            // tab is still the selection.
            if (notify && getTabViewAt(index) === target && selectedTabIndex == index) {
                notifySelected(index)
            }
        }
    }

    private fun onTabReselected(index: Int, view: VkTabItemView) {
        if (getTabViewAt(index) !== view || selectedTabIndex != index) return
        notifyReselected(index)
    }

    private fun notifySelected(index: Int) {
        // Iterates a copy so a listener can add or remove listeners while being notified.
        selectionListeners.toList().forEach { it.onTabSelected(index) }
    }

    private fun notifyReselected(index: Int) {
        reselectionListeners.toList().forEach { it.onTabReselected(index) }
    }

    private fun applyClickMotion(target: View) {
        if (canUseClickTransition()) {
            target.applyRecipe(motionSource)
        }
    }

    private fun applyClickMotionToAll() {
        tabViews.forEach(::applyClickMotion)
    }

    /**
     * Transitions need the enabled flag, full-motion design effects, Android 12 (API 31) or later,
     * and a visible Lego screen.
     */
    private fun canUseClickTransition(): Boolean =
        clickTransitionAnimationEnabled &&
            CurrentDesignEffects.effects.isFullMotion &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            LegoScreenGate.isLegoVisible(context)

    private fun resetTouchState() {
        touchTransitionActive = false
        touchMotionController.reset()
        applyClickMotionToAll()
    }

    private fun isTouchMotionEnabled(): Boolean =
        canUseClickTransition()

    fun getTabViewAt(index: Int): View? = tabViews.getOrNull(index)

    /**
     * Clears touch state first, then releases each tab view.
     */
    override fun release() {
        resetTouchState()
        tabViews.forEach { it.release() }
    }

    /**
     * Stops any running touch motion so it does not outlive the window.
     */
    override fun onDetachedFromWindow() {
        touchMotionController.reset()
        super.onDetachedFromWindow()
    }

    /**
     * Stored so tabs built by a later rebuild receive the same override.
     */
    fun setIconTint(tint: ColorStateList?) {
        iconTint = tint
        tabViews.forEach { it.setIconTintOverride(tint) }
    }

    /**
     * Clears the selection without notifying listeners and bumps revision, so callbacks from
     * before the rebuild are ignored.
     */
    private fun rebuildTabs() {
        removeAllViews()
        tabViews.clear()
        selectedTabIndex = View.NO_ID
        visualSelectedIndex = View.NO_ID
        revision += 1L

        items.forEachIndexed { index, item ->
            val tabView = VkTabItemView(context).apply {
                setAppearance(appearance)
                setItem(item)
                setIconTintOverride(iconTint)
                setIconShadows(iconShadows)
                if (item.id != NO_ID) id = item.id
                item.contentDescription?.let { contentDescription = it }
                val size = TabItemDimens.minTouchSize(context)
                // Zero width with weight 1 splits the bar's width equally; the height is the
                // minimum touch size.
                layoutParams = LayoutParams(0, size, 1f)
                setOnTouchListener { _, event ->
                    handleTabTouch(this, event)
                    // Returning false lets the normal click and long-click handling still run
                    // after the motion controller sees the event.
                    false
                }
                setOnClickListener { onTabClick(index, this) }
                setOnLongClickListener { onTabLongClick(index, this) }
            }
            tabViews.add(tabView)
            addView(tabView)
            applyClickMotion(tabView)
        }
    }

    fun setTabInteractionHandler(handler: TabInteractionHandler?) = Unit

    fun setItems(newItems: List<Item>) {
        // Motion state is reset before the views it refers to are removed.
        clickMotionController.reset()
        touchMotionController.reset()
        // Read before items is cleared; the selection is restored only when the new list contains
        // that id, otherwise nothing stays selected.
        val selectedId = items.getOrNull(selectedTabIndex)?.id
        items.clear()
        items.addAll(newItems)
        rebuildTabs()
        // Restoring uses selectTab without notify, so listeners aren't told about the carried-over
        // selection.
        if (selectedId != null && selectedId != NO_ID) selectTabById(selectedId)
    }

    fun selectTabById(itemId: Int): Boolean {
        if (itemId == NO_ID) return false
        // With duplicate ids the first match wins; a missing id gives -1 and the method returns
        // false.
        val index = items.indexOfFirst { it.id == itemId }
        return if (index in items.indices) {
            // Returns true even when the tab was already selected, since selectTab then does
            // nothing.
            selectTab(index, false)
            true
        } else {
            false
        }
    }

    interface TabInteractionHandler

    companion object
}
