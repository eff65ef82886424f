/*
 * Builds the concrete bottom bar on top of VkBottomBarBase. The init block adds the snackbar slot,
 * button slot container, bottom slot container, motion visibility layout and tab bar to
 * contentLayout in that order, which fixes their child indices. Overridden base callbacks keep the
 * layout in sync: a new material config sets the target top padding of contentLayout, and a theme
 * change updates the tab bar's appearance and icon shadows. A padding animator is owned by the
 * view and is ended on detach.
 */
package com.vk.core.view.components.bottombar

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import content.shadow.ContentShadows
import com.vk.core.extensions.setPaddingTop
import com.vk.core.tool.view.vkblur.VkMaterial
import com.vk.core.view.components.tabbar.VkTabBar
import com.vk.design.motion.api.MotionEasingToken
import com.vk.design.motion.view.LegoMotionVisibilityLayout
import com.vk.design.motion.view.motionEasingToInterpolator
import com.vk.design.tiers.CurrentDesignEffects
import com.vk.design.tiers.DesignMotion
import lego.screen.LegoScreenGate
import kotlin.math.roundToInt

/**
 * Нижняя навигационная панель с blur-материалом.
 *
 * Содержит [tabBar], слот снекбара, слоты кнопок и нижний слот.
 */
public class VkBottomBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : VkBottomBarBase(context, attrs, defStyleAttr) {

    public val tabBar: VkTabBar = VkTabBar(context).apply {
        layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }
    public val snackbarSlot: FrameLayout = createSnackbarSlot()

    private val bottomSlot = FrameLayout(context).apply {
        layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }
    /**
     * The bottom slot sits inside this layout, so the slot's showing is driven by the layout's
     * motion; the layout starts GONE.
     */
    private val visibilityLayout = LegoMotionVisibilityLayout(context).apply {
        // Uses the current design effects' motion when the Lego screen is visible; otherwise it
        // uses full motion.
        designMotion = if (LegoScreenGate.isLegoVisible(context)) {
            CurrentDesignEffects.effects.motion
        } else {
            DesignMotion.FULL
        }
        layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        visibility = GONE
        addView(bottomSlot)
    }

    /**
     * Computed once from the density at construction time.
     */
    private val iconShadows: ContentShadows = BottomBarMaterials.createIconShadows(resources.displayMetrics.density)
    private var targetPadding = 0
    private var paddingApplied = true
    private var paddingAnimator: ValueAnimator? = null

    init {
        addBottomView(bottomSlot)
        clipChildren = false
        clipToPadding = false
        val contentLayout = this.contentLayout
        contentLayout.clipChildren = false
        contentLayout.clipToPadding = false
        setupSnackbarSlot()
        contentLayout.addView(snackbarSlot)
        contentLayout.addView(getButtonSlotContainer())
        contentLayout.addView(getBottomSlotContainer())
        contentLayout.addView(visibilityLayout)
        contentLayout.addView(tabBar)
        clipChildren = false
        clipToPadding = false
        // Buttons are laid out in a row, and clipping is turned off so their content can draw past
        // the slot's padding.
        buttonSlot.orientation = LinearLayout.HORIZONTAL
        buttonSlot.clipToPadding = false
        buttonSlot.clipChildren = false
        setupButtonSlot()
    }

    /** Показывает ли текущая внешность [getResolvedAppearance] тени на иконках. */
    private fun shouldShowShadows(): Boolean = when (getResolvedAppearance()) {
        is VkBottomBarBase.Appearance2.Dynamic -> isMaterialOverrideActive
        is VkBottomBarBase.Appearance2.Static -> false
        VkBottomBarBase.Appearance2.StaticOverlay -> true
    }

    private fun toTabBarAppearance(theme: Theme): VkTabBar.Appearance = when (theme) {
        Theme.Auto -> VkTabBar.Appearance.Auto
        Theme.Light -> VkTabBar.Appearance.Light
        Theme.Dark -> VkTabBar.Appearance.Dark
    }

    /**
     * Any running animator is cancelled first, so two animators never write the padding at the
     * same time. When motion is allowed and the value changes, padding animates from its current
     * value to the target over 350 ms, for example from 0 to 24 through intermediate integers.
     * Otherwise the target is set at once.
     */
    private fun updateContentPadding(animate: Boolean) {
        val paddingInner = if (paddingApplied) targetPadding else 0
        val currentPadding = contentLayout.paddingTop
        paddingAnimator?.cancel()
        paddingAnimator = null
        if (animate && CurrentDesignEffects.effects.isMotionEnabled && currentPadding != paddingInner) {
            paddingAnimator = ValueAnimator.ofInt(currentPadding, paddingInner).apply {
                duration = 350L
                interpolator = MotionEasingToken.EaseInOutSharp.motionEasingToInterpolator()
                addUpdateListener { animator ->
                    contentLayout.setPaddingTop(animator.animatedValue as Int)
                }
                start()
            }
            return
        }
        contentLayout.setPaddingTop(paddingInner)
    }

    override fun onMaterialConfigApplied(config: VkMaterial.Config) {
        // The largest extension size in px is rounded, so 23.6 becomes 24; a config without
        // extension sizes gives 0.
        val newTargetPadding = config.extensionSizes?.maxPx?.roundToInt() ?: 0
        // An unchanged target is skipped, except while an override is active, in which case the
        // padding is applied again anyway.
        if (targetPadding == newTargetPadding && !isMaterialOverrideActive) return
        targetPadding = newTargetPadding
        // Animation runs only when the view is attached and laid out and no override is active; in
        // every other case the padding snaps to its value.
        updateContentPadding(animate = CurrentDesignEffects.effects.isMotionEnabled && isAttachedToWindow && isLaidOut && !isMaterialOverrideActive)
    }

    override fun onThemeApplied(theme: Theme) {
        tabBar.appearance = toTabBarAppearance(theme)
        // Shadows are re-evaluated on every theme apply, so a change of appearance takes effect on
        // the next theme callback.
        tabBar.iconShadows = if (shouldShowShadows()) iconShadows else null
    }

    override fun release() {
        super.release()
        tabBar.release()
    }

    /** Смещение содержимого по вертикали в пикселях. */
    public var contentTranslationY: Float
        get() = contentLayout.translationY
        set(value) {
            contentLayout.translationY = value
        }

    override fun onDetachedFromWindow() {
        // end() jumps the padding to its final value, so detaching during an animation does not
        // leave the content at an intermediate padding.
        paddingAnimator?.end()
        paddingAnimator = null
        super.onDetachedFromWindow()
    }
}
