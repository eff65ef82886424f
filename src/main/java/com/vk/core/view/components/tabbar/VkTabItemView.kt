/*
 * Renders one tab bar entry, either a tintable icon or an avatar, with an optional status dot or
 * counter pinned to its top corner. setItem rebuilds the child views. setAppearance, release and
 * setIconTintOverride all feed applyTint, which either sets currentTint at once or runs a 350 ms
 * animator that rewrites currentTint on every frame. refreshVisuals then pushes currentTint, or
 * the override, onto the icon and rebuilds the avatar border, because the selected border colour
 * comes from the same tint. appliedTint holds the last target, while currentTint may hold an
 * in-between blend.
 */
package com.vk.core.view.components.tabbar

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import app.resids.ResourceIds
import app.viewext.resolveViewColor
import com.vk.core.view.components.avatar.AvatarBorder
import com.vk.core.view.components.avatar.DefaultAvatarBorder
import com.vk.core.view.components.avatar.VkAvatar
import com.vk.core.view.components.avatar.VkAvatarColorBorder
import com.vk.core.view.components.badge.VkBadge
import com.vk.core.view.components.counter.VkCounter
import com.vk.core.view.components.picture.VkImageSimple
import com.vk.design.motion.view.AvatarComposable
import com.vk.design.motion.view.runWithPress
import com.vk.design.tiers.CurrentDesignEffects
import content.shadow.ContentShadows
import lego.screen.LegoScreenGate
import ui.drawables.dpToPxInt
import ui.theme.Releasable

/**
 * Individual tab item view for [VkTabBar].
 *
 * The icon tint is animated when the appearance changes. A running animation
 * towards the same tint is not restarted.
 */
class VkTabItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), Releasable {

    private val argbEvaluator: ArgbEvaluator = ArgbEvaluator()
    /**
     * The control points (0.3,0) and (0.7,1) give a symmetric ease-in-out curve for the tint
     * blend.
     */
    private val interpolator: PathInterpolator = PathInterpolator(0.3f, 0.0f, 0.7f, 1.0f)
    private var appearance: VkTabBar.Appearance = VkTabBar.Appearance.Auto
    private var iconTintEnabled: Boolean = true
    /**
     * This is the colour actually shown, and mid-animation it is a blend rather than a target. It
     * is built during construction, so appearance must be declared above it because initializers
     * run in order.
     */
    private var currentTint: ColorStateList = buildTintForAppearance()
    private val iconView: VkImageSimple = VkImageSimple(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
        id = View.generateViewId()
    }
    /**
     * Last requested target tint. It stays null until the first applyTint, and
     * onDetachedFromWindow and setIconTintOverride snap to it.
     */
    private var appliedTint: ColorStateList? = null
    private var tintAnimator: ValueAnimator? = null
    private var avatar: VkAvatar? = null
    /**
     * Selection state the avatar border was last built for. Null forces the next
     * updateAvatarSelection to reapply the border.
     */
    private var avatarSelectedState: Boolean? = null

    /**
     * Whether the selected avatar gets a colour border taken from the selected
     * icon tint (respecting the tint override). When false the selected avatar
     * gets the default border. A non-selected avatar has no border.
     */
    private var avatarBorder: Boolean = false

    /**
     * When non-null it replaces currentTint on the icon and in the avatar border, and it stops the
     * tint from animating.
     */
    private var tintOverride: ColorStateList? = null

    /**
     * With the icon hidden, only a tinted avatar border depends on the tint, so an avatar with the
     * default border is left untouched.
     */
    private fun refreshVisuals() {
        if (iconView.visibility == View.VISIBLE) {
            applyIconTint()
        } else if (avatarBorder) {
            resetAvatarState()
        }
    }

    private fun applyIconTint() {
        // When tinting is disabled the tint list is cleared, so the drawable keeps its own
        // colours. Otherwise the override wins over the computed tint.
        val newTint = if (iconTintEnabled) tintOverride ?: currentTint else null
        iconView.imageTintList = newTint
        // The avatar border depends on the tint, so refresh it too
        resetAvatarState()
    }

    init {
        val p = TabItemDimens.systemInsets(context)
        // Vertical padding comes from TabItemDimens. Clipping is turned off so that badges with
        // negative margins can draw outside the bounds.
        setPaddingRelative(0, p.top, 0, p.bottom)
        clipChildren = false
        clipToPadding = false
    }

    /**
     * By default it animates only when the view is already attached and laid out, so an appearance
     * set before that is applied instantly. Setting the current appearance again does nothing.
     */
    fun setAppearance(appearance: VkTabBar.Appearance, animate: Boolean = isAttachedToWindow && isLaidOut) {
        if (this.appearance == appearance) return
        this.appearance = appearance
        applyTint(buildTintForAppearance(), animate = animate)
    }

    /**
     * Recomputes the tint for the current appearance and animates only if an animation is already
     * running. The running transition then restarts from the blend on screen towards the new
     * target, so the colour does not jump.
     */
    override fun release() {
        val target = buildTintForAppearance()
        applyTint(target, animate = tintAnimator?.isRunning == true)
    }

    private fun buildTintForAppearance(): ColorStateList {
        val selected = when (appearance) {
            VkTabBar.Appearance.Auto -> {
                resolveViewColor(ResourceIds.tabIconSelectedColor)
            }

            VkTabBar.Appearance.Light -> {
                resolveViewColor(ResourceIds.tabIconSelectedColorLight)
            }

            VkTabBar.Appearance.Dark -> {
                resolveViewColor(ResourceIds.tabIconSelectedColorDark)
            }
        }
        val unselected = when (appearance) {
            VkTabBar.Appearance.Auto -> {
                resolveViewColor(ResourceIds.tabIconUnselectedColor)
            }

            VkTabBar.Appearance.Light -> {
                // Light and Dark derive the unselected colour from the selected one with a fixed
                // alpha: 102/255 is 40% and 127/255 about 50%. For example, a selected 0xFFFFFFFF
                // under Light gives 0x66FFFFFF.
                ColorUtils.setAlphaComponent(selected, 102)
            }

            VkTabBar.Appearance.Dark -> {
                ColorUtils.setAlphaComponent(selected, 127)
            }
        }
        return createTintList(selected, unselected)
    }

    /**
     * The negative state matches every state set without state_selected, so the two entries
     * together cover all states.
     */
    private fun createTintList(
        selectedColor: Int,
        unselectedColor: Int,
    ) = ColorStateList(
        arrayOf(SELECTED_STATES, UNSELECTED_STATES),
        intArrayOf(selectedColor, unselectedColor),
    )

    private fun applyTint(
        targetTint: ColorStateList,
        animate: Boolean,
    ) {
        // A rebind with the same target tint mid-animation must not restart or reset it:
        // keep the current (possibly partially animated) tint and let the animator continue.
        if (appliedTint.sameTintColors(targetTint) && tintAnimator?.isRunning == true) {
            return
        }
        // The target is recorded before the old animator is cancelled, so a later detach or
        // override snaps to the new target.
        appliedTint = targetTint
        tintAnimator?.cancel()
        tintAnimator = null

        // Animation is skipped when it would not show or would change nothing. That covers fades
        // being off while the gated screen is visible, the view being off screen or not laid out,
        // the icon being hidden or untinted, an override masking the tint, or the colours already
        // being equal.
        val animateTint = animate &&
            (!LegoScreenGate.isLegoVisible(context) || CurrentDesignEffects.effects.isFadeEnabled) &&
            isAttachedToWindow &&
            isLaidOut &&
            iconView.visibility == View.VISIBLE &&
            iconTintEnabled &&
            tintOverride == null &&
            !currentTint.sameTintColors(targetTint)
        if (!animateTint) {
            currentTint = targetTint
            refreshVisuals()
            return
        }

        // Starting from currentTint rather than the previous target lets an interrupted animation
        // carry on from the blend on screen without a jump.
        val startSelected = currentTint.selectedColor()
        val startUnselected = currentTint.unselectedColor()
        val endSelected = targetTint.selectedColor()
        val endUnselected = targetTint.unselectedColor()
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 350L
        animator.interpolator = interpolator

        // Each frame interpolates the selected and unselected colours separately and applies them
        // straight away.
        animator.addUpdateListener { updateAnimatedTint(this, startSelected, endSelected, startUnselected, endUnselected, it) }
        animator.start()
        tintAnimator = animator
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Selection changes arrive as drawable state changes. The cached avatarSelectedState stops
        // the border from being rebuilt on unrelated changes such as pressed.
        updateAvatarSelection()
    }

    override fun onDetachedFromWindow() {
        // A cancelled animation would leave a half-blended tint, so the view settles on the target
        // before it detaches.
        tintAnimator?.cancel()
        tintAnimator = null
        appliedTint?.let {
            currentTint = it
            refreshVisuals()
        }
        super.onDetachedFromWindow()
    }

    override fun performClick(): Boolean = runWithPress {
        super.performClick()
    }

    private fun ColorStateList.selectedColor(): Int {
        // Falls back to defaultColor when no entry matches. This can happen for tint lists not
        // built by createTintList, such as an override.
        return getColorForState(SELECTED_STATES, defaultColor)
    }

    private fun ColorStateList.unselectedColor(): Int {
        return getColorForState(UNSELECTED_STATES, defaultColor)
    }

    private fun createAvatarBorderStyle(): AvatarBorder {
        return if (avatarBorder) {
            // Only the selected colour is used, because this border is built only for a selected
            // avatar.
            val color = tintOverride ?: currentTint
            VkAvatarColorBorder(color.selectedColor(), isTintBorder = true)
        } else {
            DefaultAvatarBorder()
        }
    }

    fun setIconShadows(shadows: ContentShadows?) {
        iconView.setContentShadows(shadows)
    }

    fun setIconTintOverride(tint: ColorStateList?) {
        // Clearing the override with null leaves any running animation alone, and refreshVisuals
        // then shows currentTint again.
        if (tint != null) {
            // Stop any running tint animation and settle on its target tint.
            tintAnimator?.cancel()
            tintAnimator = null
            appliedTint?.let { currentTint = it }
        }
        tintOverride = tint
        refreshVisuals()
    }

    private companion object {
        val SELECTED_STATES = intArrayOf(+android.R.attr.state_selected)
        val UNSELECTED_STATES = intArrayOf(-android.R.attr.state_selected)

        private fun updateAnimatedTint(
            view: VkTabItemView,
            fromSelected: Int,
            toSelected: Int,
            fromUnselected: Int,
            toUnselected: Int,
            animation: ValueAnimator,
        ) {
            val progress = animation.animatedValue as Float
            val selectedColor = view.argbEvaluator.evaluate(progress, fromSelected, toSelected) as Int
            val unselectedColor = view.argbEvaluator.evaluate(progress, fromUnselected, toUnselected) as Int
            // A fresh ColorStateList is built every frame from the two blended colours.
            view.currentTint = view.createTintList(selectedColor, unselectedColor)
            // applyIconTint also clears the avatar cache. An animation runs only while the icon is
            // visible, and avatar is then null, so that step returns early.
            view.applyIconTint()
        }

    }

    private fun resetAvatarState() {
        // Clearing the cache forces the border to be rebuilt even when the selection has not
        // changed. This is how tint changes reach the avatar.
        avatarSelectedState = null
        updateAvatarSelection()
    }

    private fun updateAvatarSelection() {
        val currentAvatar = avatar ?: return
        if (avatarSelectedState == isSelected) return
        avatarSelectedState = isSelected
        val border = if (isSelected) createAvatarBorderStyle() else null
        currentAvatar.setAvatarBorder(border, animate = false)
    }

    fun setItem(item: VkTabBar.Item) {
        // removeAllViews drops the previous icon, avatar, wrapper and status view. The icon may
        // still sit inside a wrapper FrameLayout, so it is also detached from that parent, because
        // addView rejects a view that already has one.
        removeAllViews()
        (iconView.parent as? ViewGroup)?.removeView(iconView)

        id = item.id
        contentDescription = item.contentDescription

        // Avatar state is reset before the new content is bound, so the previous item's border
        // flag cannot carry over.
        avatar = null
        avatarSelectedState = null
        avatarBorder = false

        val iconSize = TabItemDimens.iconSize(context, item.content)

        val anchor: View = when (val content = item.content) {
            is VkTabBar.Item.TabContent.Icon -> {
                iconTintEnabled = content.isTintable
                iconView.setImageDrawable(content.drawable)
                iconView.setContentShadowVectorResource(content.shadowPathRes)
                // Applies the new iconTintEnabled setting to the new drawable straight away,
                // without animation.
                applyIconTint()
                iconView.visibility = View.VISIBLE
                addView(
                    iconView,
                    LayoutParams(iconSize, iconSize).apply {
                        startToStart = LayoutParams.PARENT_ID
                        endToEnd = LayoutParams.PARENT_ID
                        topToTop = LayoutParams.PARENT_ID
                        bottomToBottom = LayoutParams.PARENT_ID
                    },
                )
                iconView
            }

            is VkTabBar.Item.TabContent.Avatar -> {
                iconView.visibility = View.GONE

                avatarBorder = content.isSelectedBorderTinted
                val newAvatar = VkAvatar(context).apply {
                    // The avatar reuses the icon view's id, so the anchor id is the same for both
                    // content kinds.
                    id = iconView.id
                    load(content.url)
                    setRound(false)
                }
                avatar = newAvatar
                addView(
                    newAvatar,
                    LayoutParams(iconSize, iconSize).apply {
                        startToStart = LayoutParams.PARENT_ID
                        endToEnd = LayoutParams.PARENT_ID
                        topToTop = LayoutParams.PARENT_ID
                        bottomToBottom = LayoutParams.PARENT_ID
                    },
                )
                // Sets the border for the current selection now, because no drawable state change
                // may follow.
                updateAvatarSelection()
                newAvatar
            }
        }

        // Returns the anchor itself unless the gated screen is visible. The status view is
        // constrained to whichever view comes back.
        val iconWrapper: View = wrapInFrameLayout(anchor)

        // The tag points to the inner content view, never to the wrapper.
        setTag(AvatarComposable.TAB_ITEM_AVATAR_TAG, avatar ?: iconView)

        item.statusContent?.let { content ->
            val badgeOrCounter = createBadgeOrCounter(content)
            addView(
                badgeOrCounter,
                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                    // Negative margins push the dot 2dp past the icon's top-end corner. The
                    // counter starts 19dp in from the icon's start edge and overlaps its top by
                    // 2dp, so on a 28dp icon it begins 9dp before the icon's end.
                    when (content) {
                        is VkTabBar.TabStatus.StatusDot -> {
                            topToTop = iconWrapper.id
                            endToEnd = iconWrapper.id
                            topMargin = (-2).dpToPxInt(context)
                            marginEnd = (-2).dpToPxInt(context)
                        }

                        is VkTabBar.TabStatus.Counter -> {
                            topToTop = iconWrapper.id
                            startToStart = iconWrapper.id
                            topMargin = (-2).dpToPxInt(context)
                            marginStart = 19.dpToPxInt(context)
                        }
                    }
                },
            )
        }
    }

    private fun createBadgeOrCounter(content: VkTabBar.TabStatus): View {
        return when (content) {
            is VkTabBar.TabStatus.StatusDot -> VkBadge(context).apply {
                appearance = VkBadge.Appearance.Design.AccentRed
            }

            is VkTabBar.TabStatus.Counter -> VkCounter(context).apply {
                setAppearance(VkCounter.CounterAppearance.Appearance.AccentRed)
                setMode(VkCounter.Mode.Primary)
                setSize(VkCounter.Size.Small)
                setCounterWithoutAnimation(content.count)
            }
        }
    }

    private fun wrapInFrameLayout(content: View): View {
        if (!LegoScreenGate.isLegoVisible(context)) return content

        // The constraint params set when the anchor was added move to the wrapper, so the wrapper
        // takes the centred slot and the content fills it (-1 is MATCH_PARENT).
        val contentLayoutParams = content.layoutParams

        removeView(content)
        return FrameLayout(context).apply {
            id = View.generateViewId()
            clipChildren = false
            clipToPadding = false
            addView(content, FrameLayout.LayoutParams(-1, -1))
            // Selected and activated state are copied only once, when the wrapper is created.
            isSelected = this@VkTabItemView.isSelected
            isActivated = this@VkTabItemView.isActivated
        }.also { addView(it, contentLayoutParams) }
    }

    private fun ColorStateList?.sameTintColors(other: ColorStateList): Boolean {
        // A null receiver never matches, so the first applyTint never takes the early return.
        if (this == null) return false
        return selectedColor() == other.selectedColor() && unselectedColor() == other.unselectedColor()
    }
}
