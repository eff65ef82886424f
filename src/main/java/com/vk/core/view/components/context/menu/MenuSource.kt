/*
 * Lets a view act as the anchor of a context menu. It runs its own long-press detection when the
 * view is not long-clickable, captures plain and silhouette bitmaps of the view, and lifts the
 * view and its ancestors above their siblings. It then animates scale, blur and corner radius
 * before handing control to the menu through onReady. All per-opening data lives in menuState,
 * whose phase moves through Preparing, Opening, Open and Closing. The original scale, Z, outline,
 * shadow colours and alpha are captured when the source is built and restored by resetTransform
 * and restoreViewState when the menu is dismissed or the source is released.
 */
package com.vk.core.view.components.context.menu

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.os.SystemClock
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.createBitmap
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isVisible
import com.vk.core.extensions.getScreenBounds
import com.vk.core.view.components.avatar.VkAvatar
import com.vk.core.view.components.context.menu.internal.ContextMenuColors
import com.vk.core.view.components.context.menu.internal.ContextMenuRegistry
import com.vk.core.view.components.context.menu.internal.OverlayMenuPhase
import com.vk.core.view.components.context.menu.internal.OverlayMenuState
import com.vk.core.view.components.context.menu.utils.BlurOverlay
import com.vk.core.view.components.context.menu.utils.captureViewBitmap
import com.vk.core.view.components.context.menu.utils.startOverlayBlur
import com.vk.design.motion.api.OverlayMenuAttention
import com.vk.design.motion.api.OverlayMenuMotionType
import com.vk.design.motion.api.OverlayMenuSourceAppearance
import com.vk.design.tiers.CurrentDesignEffects
import kotlin.math.max
import lego.screen.LegoScreenGate
import motion.EasingCurves
import motion.OverlayMenuScales

/**
 * When ownsGesture is true, this source installs its own touch listener and its own long-click
 * accessibility action; by default that happens when the view is not long-clickable. When
 * silhouetteContent is left as the view itself, needsSilhouette is false and no separate content
 * layer is captured.
 */
internal class MenuSource(
    val view: View,
    val motionType: OverlayMenuMotionType,
    val attention: OverlayMenuAttention = OverlayMenuAttention.Primary,
    val sourceAppearance: OverlayMenuSourceAppearance = OverlayMenuSourceAppearance.Silhouette,
    private val silhouetteContent: View = view,
    private val ownsGesture: Boolean = !view.isLongClickable,
) {

    private companion object

    /**
     * Used both as the end value of the open scale animation and to size the overflow area when
     * deciding which ancestors must stop clipping.
     */
    val targetScale = OverlayMenuScales.scaleFor(motionType)
    private var menuState: OverlayMenuState? = null

    init {
        // A view can be bound to a single source; the previous one is released before the view state is read.
        ContextMenuRegistry.popupForAnchor(view)?.release()
    }

    /**
     * These originals are the values that resetTransform and applyOutline put back. Scale ratios
     * elsewhere are taken relative to initialScaleX and initialScaleY.
     */
    private val initialScaleX = view.scaleX
    private val initialScaleY = view.scaleY
    private val initialTranslationZ = view.translationZ
    private val clipToOutline = view.clipToOutline
    private val outlineProvider = view.outlineProvider
    private val roundRectOutline = RoundRectOutline()
    /**
     * Captured once here, because applyElevation clears the view's shadow colours and
     * resetTransform needs the originals to put them back.
     */
    private val shadowColors = ViewShadowColorHelper.getShadowColors(view)
    private var blurRadius = 0f
    private var shadowRadius = 0f
    /**
     * Run by both the pointer long press and the accessibility long-click. While it is null,
     * tryLongPress returns false and invokeAction does nothing.
     */
    private var pendingAction: (() -> Unit)? = null
    /**
     * Registered only from show until dismiss. Detaching during Preparing cancels the opening and
     * fires onCancelled; in any other phase cancelPreparing returns without doing anything.
     */
    private val attachListener = object : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(v: View) {
            Unit
        }

        override fun onViewDetachedFromWindow(v: View) {
            cancelPreparing()
        }
    }
    /**
     * Filled lazily on the first applyElevation and emptied by restoreAncestors, so each opening
     * recomputes it from the current layout.
     */
    private var ancestors: List<PressedAncestorRenderingState> = emptyList()
    private val touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop.toFloat()
    private val longPressTimeout = ViewConfiguration.getLongPressTimeout().toLong()
    private val longPressRunnable = Runnable { tryLongPress() }
    /**
     * pressPending stays true from ACTION_DOWN until the press is cancelled or fired. consumed
     * records that a long press fired, so the rest of that gesture is swallowed.
     */
    private var pressPending = false
    private var consumed = false
    private var downX = 0f
    private var downY = 0f

    /**
     * Runs after every property initializer above, so the listeners installed here never see
     * fields that are not yet set.
     */
    init {
        ContextMenuRegistry.bindPopup(view, this)
        if (ownsGesture) {
            view.setOnTouchListener { _, event -> handleTouch(event) }
            // The action returns false while the gate is unavailable, which reports the long click
            // as not handled. fromPointer = false skips the synthetic cancel and the haptic
            // feedback.
            ViewCompat.replaceAccessibilityAction(
                view,
                AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK,
                null,
            ) { _, _ ->
                if (LegoScreenGate.isAvailable(view.context)) {
                    invokeAction(fromPointer = false)
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * Called on ACTION_UP and ACTION_CANCEL. It reports whether this gesture was consumed and
     * resets the flag so the next gesture starts clean.
     */
    private fun consumeGesture(): Boolean {
        cancelPendingPress()
        return consumed.also { consumed = false }
    }

    /**
     * Preparing is left out on purpose; callers check it separately through isPreparing.
     */
    private fun isMenuActive(): Boolean {
        val phase = menuState?.phase
        return phase == OverlayMenuPhase.Opening || phase == OverlayMenuPhase.Open || phase == OverlayMenuPhase.Closing
    }

    private val isCurrentPopup: Boolean
        get() = ContextMenuRegistry.popupForAnchor(view) === this

    /**
     * As an OnTouchListener, returning true keeps the event from the view's own onTouchEvent.
     * Clickable views therefore keep their normal press and click handling until a long press
     * consumes the gesture. For a view that is not clickable, returning true is what keeps MOVE
     * and UP events arriving after DOWN.
     */
    private fun handleTouch(event: MotionEvent): Boolean {
        if (!LegoScreenGate.isAvailable(view.context)) {
            consumed = false
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A new gesture while the menu is preparing or showing is swallowed as a whole.
                if (isPreparing || isMenuActive()) {
                    consumed = true
                    return true
                }
                cancelPendingPress()
                consumed = false
                pressPending = true
                downX = event.rawX
                downY = event.rawY
                // The delay is measured from the event's own downTime. For example, with a 400 ms
                // timeout, a down at 1000 ms handled at 1030 ms gives 370 ms; a late event is
                // clamped to 0 and runs on the next loop pass.
                val delay = (event.downTime + longPressTimeout - SystemClock.uptimeMillis())
                    .coerceAtLeast(0L)
                view.postDelayed(longPressRunnable, delay)
            }
            // A second finger cancels the long press.
            MotionEvent.ACTION_POINTER_DOWN -> cancelPendingPress()
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                // Squared distances avoid a square root, and raw screen coordinates are unaffected
                // by the view's own scaling. With a slop of 24 px, a move of (20, 15) gives 625,
                // which is more than 576, so the press is cancelled.
                if (pressPending && dx * dx + dy * dy > touchSlop * touchSlop) cancelPendingPress()
            }
            MotionEvent.ACTION_UP -> {
                // This catches a long press whose runnable has not run yet. If the runnable
                // already fired, invokeAction has cleared pressPending, so tryLongPress cannot
                // fire a second time.
                if (isLongPress(event.downTime, event.eventTime, longPressTimeout)) tryLongPress()
                return consumeGesture()
            }
            MotionEvent.ACTION_CANCEL -> return consumeGesture()
        }
        return consumed || !view.isClickable
    }

    val isPreparing: Boolean
        get() = menuState?.phase == OverlayMenuPhase.Preparing

    /**
     * Returns the bitmap that show stores from captureSilhouetteBitmap; it is null unless
     * needsSilhouette was true and the capture succeeded.
     */
    fun getMenuBitmap(): Bitmap? = menuState?.blurredSnapshot

    private val supportsSilhouette: Boolean
        get() = motionType == OverlayMenuMotionType.Base &&
            sourceAppearance == OverlayMenuSourceAppearance.Silhouette

    val menuPosition: BlurOverlay? get() = menuState?.menuHandle

    val needsSilhouette: Boolean get() = silhouetteContent !== view && supportsSilhouette

    /**
     * The visual state is computed from the current, possibly pressed, transform before any reset.
     * The inner state below shadows it, and this outer value is what gets returned. The hand-over
     * block runs once per opening, guarded by isStarted, and only for the bound source. It resets
     * the transform and, except for Zoom, hides the view with alpha 0 after saving the previous
     * alpha.
     */
    fun pressVisualState(): OverlayMenuPressVisualState {
        val state = pressedVisualState(
            currentScaleX = view.scaleX,
            currentScaleY = view.scaleY,
            originalScaleX = initialScaleX,
            originalScaleY = initialScaleY,
            currentBlurDp = blurRadius,
            currentCornerRadiusDp = shadowRadius,
            type = motionType,
            pressedScale = targetScale,
            appearance = sourceAppearance,
        )

        if (isCurrentPopup && (menuState?.isStarted != true) && LegoScreenGate.isAvailable(view.context)) {
            cancelPendingPress()

            // Creates a bare state when the menu takes over without show having run.
            val state = menuState ?: OverlayMenuState(null, null).also { menuState = it }

            state.phase = OverlayMenuPhase.Opening
            state.isStarted = true
            // Callbacks are cleared and the animator is cancelled before the reset, so no later
            // animation update or onReady can reapply the scale, blur or outline.
            state.clearCallbacks()
            state.cancelAnimator()

            resetTransform()

            if (motionType != OverlayMenuMotionType.Zoom) {
                state.savedAlpha = view.alpha
                view.alpha = 0f
            }
        }

        return state
    }

    /**
     * Advances only from Opening, so a late call after Closing or dismiss does not revive the
     * state.
     */
    fun onMenuOpened() {
        val state = menuState
        if (state?.phase == OverlayMenuPhase.Opening) {
            state.phase = OverlayMenuPhase.Open
        }
    }

    /**
     * Does nothing without a state. restoreViewState reads savedAlpha from menuState, so it must
     * run before the state is dropped. With keepSnapshot the state stays in Closing, which keeps
     * cachedSnapshot and getMenuBitmap answering.
     */
    fun dismiss(keepSnapshot: Boolean = false) {
        val state = menuState ?: return
        state.clearCallbacks()
        state.cancelAnimator()
        view.removeOnAttachStateChangeListener(attachListener)
        restoreViewState()

        if (keepSnapshot) {
            state.phase = OverlayMenuPhase.Closing
        } else {
            menuState = null
            state.reset()
        }
    }

    fun startClosing() {
        menuState?.phase = OverlayMenuPhase.Closing
    }

    /**
     * The saved alpha is applied but not cleared, so restoreViewState can still restore it later.
     */
    fun updateTransitionAlpha() {
        if (isCurrentPopup && isMenuActive() &&
            motionType == OverlayMenuMotionType.Transition
        ) {
            menuState?.savedAlpha?.let { view.alpha = it }
        }
    }

    /**
     * Ignored while a state exists, so repeated calls cannot restart an opening. The snapshots are
     * taken before applyElevation changes Z and clipping. The overlay handle exists only for
     * Primary attention; otherwise startOverlayBlur receives null.
     */
    fun show(onReady: () -> Unit, onCancelled: () -> Unit) {
        if (menuState != null) return
        cancelPendingPress()
        val state = OverlayMenuState(
            onReady = onReady,
            onCancelled = onCancelled,
        )
        menuState = state
        ContextMenuRegistry.runtimeForAnchor(view)?.openingState = state
        view.addOnAttachStateChangeListener(attachListener)

        state.snapshot = captureBitmap()
        state.blurredSnapshot = captureSilhouetteBitmap()
        applyElevation()

        if (attention == OverlayMenuAttention.Primary) {
            state.menuHandle = BlurOverlay.create(view)
        }
        runOpenAnimation(state)
    }

    fun cachedSnapshot(): Bitmap? = menuState?.snapshot

    /**
     * Runs only for the current state while it is still Preparing. With motion disabled, the phase
     * jumps straight to Opening and onReady fires at once. Callbacks are cleared before invoking,
     * so a later cancelPreparing or dismiss cannot fire onReady or onCancelled again.
     */
    private fun runOpenAnimation(state: OverlayMenuState) {
        if (menuState !== state || state.phase != OverlayMenuPhase.Preparing) return
        if (!CurrentDesignEffects.effects.isMotionEnabled) {
            state.phase = OverlayMenuPhase.Opening
            val onReady = state.onReady
            state.clearCallbacks()
            onReady?.invoke()
            return
        }
        startOverlayBlur(state.menuHandle, state.startTimeMs)

        val toScale = targetScale
        val toBlur = motionBlurRadius(motionType, sourceAppearance)
        // For Zoom this animates the corner radius in dp that applyOutline uses, up to 14 dp; 0
        // leaves the original outline in place.
        val toShadow = if (motionType == OverlayMenuMotionType.Zoom) 14f else 0f
        val easing = EasingCurves.easeInOutSmooth
        val smoothInterpolator = PathInterpolator(easing.x1, easing.y1, easing.x2, easing.y2)
        // Scale runs for 500 ms with a linear curve, while blur and corner radius take 165 ms with
        // easing. The set therefore ends, and onReady fires, after about 500 ms.
        val duration = 500L
        val blurAndShadowDuration = 165L
        // Starts from the current relative scale instead of jumping back to 1. For example,
        // initialScaleX 1 and a pressed scaleX of 0.95 animate from 0.95 to targetScale.
        val fromScale = view.scaleX / initialScaleX
        val scaleAnim = ValueAnimator.ofFloat(fromScale, toScale).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            addUpdateListener { updateScaleAnimation(state, it) }
        }
        val blurAnim = ValueAnimator.ofFloat(blurRadius, toBlur).apply {
            this.duration = blurAndShadowDuration
            interpolator = smoothInterpolator
            addUpdateListener { updateBlurAnimation(state, it) }
        }
        val shadowAnim = ValueAnimator.ofFloat(shadowRadius, toShadow).apply {
            this.duration = blurAndShadowDuration
            interpolator = smoothInterpolator
            addUpdateListener { updateShadowAnimation(it) }
        }

        AnimatorSet().apply {
            playTogether(scaleAnim, blurAnim, shadowAnim)
            addListener(object : AnimatorListenerAdapter() {

                override fun onAnimationEnd(animation: Animator) {
                    // A cancelled animator also reports its end. Only the animator still stored in
                    // the state that is still current completes the opening; any other end is
                    // ignored.
                    if (menuState === state && state.animator === animation) {
                        state.animator = null
                        state.phase = OverlayMenuPhase.Opening
                        val onReady = state.onReady
                        state.clearCallbacks()
                        onReady?.invoke()
                    }
                }
            })
            state.animator = this
            start()
        }
    }

    fun getMenuState(): OverlayMenuState? = menuState

    /**
     * The layout size is multiplied by the initial scale and the live scale is divided by it, so
     * only the change since construction counts as transform. For example, width 100 at
     * initialScaleX 0.5 gives a layout width of 50, and a current scaleX of 0.55 gives an
     * effective scale of 1.1. A zero initial scale falls back to 1 to avoid dividing by zero.
     */
    val screenBounds: Rect
        get() {
            val location = IntArray(2)
            view.getLocationOnScreen(location)

            val widthCompensation = if (initialScaleX == 0f) 1f else initialScaleX
            val heightCompensation = if (initialScaleY == 0f) 1f else initialScaleY

            return boundsFromTransform(
                viewX = location[0].toFloat(),
                viewY = location[1].toFloat(),
                layoutWidth = view.width * widthCompensation,
                layoutHeight = view.height * heightCompensation,
                effectiveScaleX = view.scaleX / widthCompensation,
                effectiveScaleY = view.scaleY / heightCompensation,
            ).toRect()
        }

    /**
     * The view's shadow colours are cleared and its translationZ is raised relative to the highest
     * visible sibling. Every ancestor stops clipping so the enlarged view can draw past its
     * bounds; only ancestors marked shouldRaiseZ are raised above their own siblings.
     */
    private fun applyElevation() {
        val density = view.resources.displayMetrics.density
        ViewShadowColorHelper.clearShadowColors(view)
        view.translationZ = elevatedTranslationZ(
            originalTranslationZ = initialTranslationZ,
            elevation = view.elevation,
            maxSiblingZ = findMaxSiblingZ(view),
            density = density,
        )

        if (ancestors.isEmpty()) ancestors = computeAncestorStates()

        ancestors.forEach { rendering ->
            rendering.view.clipChildren = false
            rendering.view.clipToPadding = false
            if (!rendering.shouldRaiseZ) return@forEach
            ViewShadowColorHelper.clearShadowColors(rendering.view)
            rendering.view.translationZ = elevatedTranslationZ(
                originalTranslationZ = rendering.originalTranslationZ,
                elevation = rendering.view.elevation,
                maxSiblingZ = findMaxSiblingZ(rendering.view),
                density = density,
            )
        }
    }

    /**
     * Puts back each ancestor's saved Z, clipping flags and shadow colours, then empties the list
     * so the next opening captures fresh values.
     */
    private fun restoreAncestors() {
        ancestors.toList().forEach { rendering ->
            rendering.view.translationZ = rendering.originalTranslationZ
            rendering.view.clipChildren = rendering.originalClipChildren
            rendering.view.clipToPadding = rendering.originalClipToPadding
            ViewShadowColorHelper.setShadowColors(rendering.view, rendering.originalShadowColors)
        }
        ancestors = emptyList()
    }

    /**
     * z is elevation plus translationZ. Invisible siblings are skipped, and a view without a
     * ViewGroup parent reports its own z.
     */
    private fun findMaxSiblingZ(target: View): Float {
        val parent = target.parent as? ViewGroup ?: return target.z
        var maxZ = target.z
        for (i in 0 until parent.childCount) {
            val sibling = parent.getChildAt(i)
            if (sibling !== target && sibling.isVisible) maxZ = max(maxZ, sibling.z)
        }
        return maxZ
    }

    /**
     * setShadowRadius(0f) goes through applyOutline, which restores the original outline provider
     * and clipToOutline.
     */
    private fun resetTransform() {
        view.scaleX = initialScaleX
        view.scaleY = initialScaleY
        view.translationZ = initialTranslationZ
        ViewShadowColorHelper.setShadowColors(view, shadowColors)
        restoreAncestors()
        setBlurRadius(0f)
        setShadowRadius(0f)
    }

    /**
     * Only the bound source touches the view, because another source may already own it;
     * savedAlpha is cleared either way.
     */
    private fun restoreViewState() {
        if (isCurrentPopup) {
            resetTransform()
            menuState?.savedAlpha?.let { view.alpha = it }
        }
        menuState?.savedAlpha = null
    }

    /**
     * onCancelled is read before dismiss, because dismiss clears the callbacks and drops the
     * state.
     */
    fun cancelPreparing() {
        val state = menuState?.takeIf { it.phase == OverlayMenuPhase.Preparing } ?: return
        val onCancelled = state.onCancelled
        dismiss()
        onCancelled?.invoke()
    }

    /**
     * restoreViewState runs before unbindPopup, because isCurrentPopup asks the registry. If the
     * menu is still active, its state is kept and the anchor's runtime runs its pending request
     * when this is its source; otherwise dismiss drops the state.
     */
    fun release() {
        cancelPreparing()
        cancelPendingPress()
        menuState?.cancelAnimator()
        pendingAction = null
        if (ownsGesture) {
            view.setOnTouchListener(null)
            ViewCompat.removeAccessibilityAction(
                view,
                AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK.id,
            )
        }
        restoreViewState()
        ContextMenuRegistry.unbindPopup(this)
        if (isMenuActive()) {
            ContextMenuRegistry.runtimeForAnchor(view)?.takeIf { it.isSource(this) }?.runPendingRequest()
        } else {
            dismiss()
        }
    }

    /**
     * Blur and outline are reapplied on every scale step because both are divided by the current
     * scale factor. For example, 10 dp at density 3 and scale 1.1 gives 30 / 1.1 ≈ 27.3 px before
     * the sigma conversion.
     */
    private fun updateScaleAnimation(state: OverlayMenuState, animation: ValueAnimator) {
        val scale = animation.animatedValue as Float
        view.scaleX = initialScaleX * scale
        view.scaleY = initialScaleY * scale
        setBlurRadius(blurRadius)
        applyOutline()
        state.menuHandle?.onBlurRadiusChanged(blurRadius)
    }

    private fun updateBlurAnimation(state: OverlayMenuState, animation: ValueAnimator) {
        setBlurRadius(animation.animatedValue as Float)
        state.menuHandle?.onBlurRadiusChanged(blurRadius)
    }

    private fun updateShadowAnimation(animation: ValueAnimator) {
        setShadowRadius(animation.animatedValue as Float)
    }

    /**
     * The dp value is always stored; the RenderEffect is only applied on API 31 and above. The
     * 0.01 floor on the scale keeps the division finite.
     */
    private fun setBlurRadius(radiusDp: Float) {
        blurRadius = radiusDp
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return

        val scaleX = (view.scaleX / initialScaleX).coerceAtLeast(0.01f)
        val effectiveRadiusPx = radiusDp * view.resources.displayMetrics.density / scaleX
        val sigma = ContextMenuColors.toBlurSigma(effectiveRadiusPx)
        if (sigma <= 0f) {
            view.setRenderEffect(null)
        } else {
            view.setRenderEffect(RenderEffect.createBlurEffect(sigma, sigma, Shader.TileMode.DECAL))
        }
    }

    private fun setShadowRadius(radiusDp: Float) {
        shadowRadius = radiusDp
        applyOutline()
    }

    /**
     * The radius is divided by the smaller scale factor so it keeps its size on screen. For
     * example, 14 dp at scale 1.05 is set as about 13.33 dp.
     */
    private fun applyOutline() {
        if (shadowRadius <= 0f) {
            view.clipToOutline = clipToOutline
            view.outlineProvider = outlineProvider
            return
        }

        val scaleFactorX = if (initialScaleX == 0f) 1f else view.scaleX / initialScaleX
        val scaleFactorY = if (initialScaleY == 0f) 1f else view.scaleY / initialScaleY
        val scaleFactor = minOf(scaleFactorX, scaleFactorY).coerceAtLeast(0.01f)
        roundRectOutline.setRadius(shadowRadius / scaleFactor)
        view.outlineProvider = roundRectOutline
        view.clipToOutline = true
        view.invalidateOutline()
    }

    /**
     * The long press fires only for a live press on an attached, shown, enabled and focused view
     * with no menu active, and only while the gate allows it.
     */
    private fun tryLongPress(): Boolean {
        val action = pendingAction
        val shouldOpen = pressPending && !isMenuActive() &&
            view.isAttachedToWindow && view.isShown && view.isEnabled &&
            view.hasWindowFocus() && LegoScreenGate.isAvailable(view.context)

        return if (shouldOpen && action != null) {
            invokeAction(fromPointer = true)
            true
        } else false
    }

    private fun cancelPendingPress() {
        pressPending = false
        view.removeCallbacks(longPressRunnable)
    }

    /**
     * For a pointer press, consumed swallows the rest of the gesture. The synthetic cancel clears
     * the view's own pressed state and pending click before the haptic feedback and the action
     * run.
     */
    private fun invokeAction(fromPointer: Boolean) {
        val action = pendingAction ?: return
        cancelPendingPress()
        if (fromPointer) {
            consumed = true
            sendCancelEvent()
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }
        action()
    }

    /**
     * The cancel event is recycled in finally even if onTouchEvent throws.
     */
    private fun sendCancelEvent() {
        val now = SystemClock.uptimeMillis()
        val cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
        try {
            view.onTouchEvent(cancel)
        } finally {
            cancel.recycle()
        }
    }

    /**
     * Adds left and top, minus each parent's scroll, from silhouetteContent up to the view. It
     * returns null if the chain ends before reaching the view, and (0, 0) when the content is the
     * view itself. For example, content at left 8 in a container scrolled by 4 that sits at left
     * 12 gives 8 − 4 + 12 = 16.
     */
    private fun computeOffsetToRoot(): IntArray? {
        var offsetX = 0
        var offsetY = 0
        var current: View? = silhouetteContent
        while (current != null && current !== view) {
            offsetX += current.left
            offsetY += current.top
            val parent = current.parent as? View ?: return null
            offsetX -= parent.scrollX
            offsetY -= parent.scrollY
            current = parent
        }
        return intArrayOf(offsetX, offsetY)
    }

    /**
     * Draws only the content, at its offset, onto a transparent bitmap the size of the view. Any
     * throwable during allocation or drawing yields null.
     */
    private fun captureSilhouetteBitmap(): Bitmap? {
        if (!needsSilhouette || view.width <= 0 || view.height <= 0) return null
        val offset = computeOffsetToRoot() ?: return null
        return runCatching {
            val bitmap = createBitmap(view.width, view.height)
            val canvas = Canvas(bitmap)
            drawContent(canvas, offset, silhouette = true)
            bitmap
        }.getOrNull()
    }

    /**
     * With a separate content view, the result is the composed capture. Otherwise the view's own
     * icon or text silhouette is tried first, and a plain capture is the fallback.
     */
    private fun captureBitmap(): Bitmap? {
        if (view.width <= 0 || view.height <= 0) return null

        if (needsSilhouette) return captureSourceBitmap(useSilhouette = true)

        return createOwnSilhouette() ?: captureViewBitmap(view)
    }

    /**
     * The image silhouette is tried before the text one. The bitmap is recycled when neither of
     * them drew.
     */
    private fun createOwnSilhouette(): Bitmap? {
        if (!supportsSilhouette) return null
        val bitmap = runCatching {
            createBitmap(view.width, view.height)
        }.getOrNull() ?: return null
        val canvas = Canvas(bitmap)
        val drawn = drawImageSilhouette(canvas) || drawOwnTextSilhouette(canvas)
        return if (drawn) bitmap else null.also { bitmap.recycle() }
    }

    private fun drawOwnTextSilhouette(canvas: Canvas): Boolean {
        val textView = view as? TextView ?: return false
        if (!supportsSilhouette) return false
        return drawTextSilhouette(canvas, textView)
    }

    private fun drawImageSilhouette(canvas: Canvas): Boolean {
        val imageView = view as? ImageView ?: return false
        return supportsSilhouette && imageView !is VkAvatar &&
            drawIconSilhouette(canvas, imageView)
    }

    /**
     * The content is hidden while the view is captured, and visibility is restored in finally. The
     * content is then drawn on top at its offset. If the result bitmap cannot be allocated, the
     * source capture is recycled before returning null.
     */
    private fun captureSourceBitmap(useSilhouette: Boolean): Bitmap? {
        val offset = computeOffsetToRoot() ?: return null
        val originalVisibility = silhouetteContent.visibility
        // The view is captured without its silhouette content, which is drawn on top separately.
        val source = try {
            silhouetteContent.visibility = View.INVISIBLE
            captureViewBitmap(view)
        } finally {
            silhouetteContent.visibility = originalVisibility
        }
        if (source == null) return null
        val result = runCatching {
            createBitmap(view.width, view.height)
        }.getOrElse {
            source.recycle()
            return null
        }

        val canvas = Canvas(result)
        canvas.drawBitmap(source, 0f, 0f, null)
        drawContent(canvas, offset, useSilhouette)
        source.recycle()
        return result
    }

    /**
     * Content is drawn in the view's coordinates by translating to its offset. A VkAvatar, any
     * other type, or silhouette = false falls back to the content's normal draw.
     */
    private fun drawContent(
        canvas: Canvas,
        offset: IntArray,
        silhouette: Boolean,
    ) {
        val saveCount = canvas.save()
        canvas.translate(offset[0].toFloat(), offset[1].toFloat())
        try {
            val drawnSilhouette = silhouette && when (val content = silhouetteContent) {
                is VkAvatar -> false
                is ImageView -> drawIconSilhouette(canvas, content)
                is TextView -> drawTextSilhouette(canvas, content)
                else -> false
            }
            if (!drawnSilhouette) silhouetteContent.draw(canvas)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    /**
     * A fresh copy made through constantState is tinted, so the displayed drawable is untouched.
     * White with SRC_IN keeps only the alpha shape. The state, level, bounds, padding and
     * imageMatrix are copied so the shape lines up with what the ImageView draws. Returns false
     * when the drawable cannot be copied.
     */
    private fun drawIconSilhouette(canvas: Canvas, iconView: ImageView): Boolean {
        val drawable = iconView.drawable ?: return false
        val colored = drawable.constantState?.newDrawable(view.resources, view.context.theme)
            ?.mutate() ?: return false
        DrawableCompat.setTint(colored, Color.WHITE)
        DrawableCompat.setTintMode(colored, PorterDuff.Mode.SRC_IN)
        colored.state = drawable.state
        colored.level = drawable.level
        colored.bounds = drawable.bounds
        val saveCount = canvas.save()
        canvas.translate(iconView.paddingLeft.toFloat(), iconView.paddingTop.toFloat())
        try {
            canvas.concat(iconView.imageMatrix)
            colored.draw(canvas)
        } finally {
            canvas.restoreToCount(saveCount)
        }
        return true
    }

    /**
     * Draws the whole TextView with white text, and the original colour list is put back in
     * finally.
     */
    private fun drawTextSilhouette(canvas: Canvas, title: TextView): Boolean {
        val originalTextColor = title.textColors
        try {
            title.setTextColor(Color.WHITE)
            title.draw(canvas)
        } finally {
            title.setTextColor(originalTextColor)
        }
        return true
    }

    /**
     * Yields the parents from the nearest one outward and stops at the first parent that is not a
     * ViewGroup.
     */
    private fun View.ancestors(): Sequence<ViewGroup> = sequence {
        var widget = parent as? ViewGroup
        while (widget != null) {
            yield(widget)
            widget = widget.parent as? ViewGroup
        }
    }

    /**
     * The overflow area is the view's screen bounds scaled by targetScale around its centre and
     * clipped to the root view's bounds. mapIndexed pairs each layer with the ancestor at the same
     * index, so the layers must come back in ancestor order.
     */
    private fun computeAncestorStates(): List<PressedAncestorRenderingState> {
        val showingGroup = screenBounds.toBounds()
        val decorView = view.rootView
        val rootGroup = decorView.getScreenBounds().toBounds()
        val overflowBounds = showingGroup.scaleAroundCenter(targetScale).intersect(rootGroup)
        val parentViewGroups = view.ancestors().toList()
        return ancestorLayers(
            overflowBounds = overflowBounds,
            ancestorBounds = parentViewGroups.map { parent -> parent.getScreenBounds().toBounds() },
        ).mapIndexed { parentIndex, layer ->
            val parent = parentViewGroups[parentIndex]
            PressedAncestorRenderingState(
                view = parent,
                originalTranslationZ = parent.translationZ,
                originalClipChildren = parent.clipChildren,
                originalClipToPadding = parent.clipToPadding,
                originalShadowColors = ViewShadowColorHelper.getShadowColors(parent),
                shouldRaiseZ = layer.shouldRaiseZ,
            )
        }
    }

    /**
     * Holds the values restoreAncestors puts back, plus whether applyElevation raises this
     * ancestor.
     */
    private data class PressedAncestorRenderingState(
        val view: ViewGroup,
        val originalTranslationZ: Float,
        val originalClipChildren: Boolean,
        val originalClipToPadding: Boolean,
        val originalShadowColors: ViewShadowColorHelper.Colors?,
        val shouldRaiseZ: Boolean,
    )

    /**
     * The radius is kept in dp and converted to pixels each time the outline is requested; the
     * rounded rect covers the whole view.
     */
    private inner class RoundRectOutline : ViewOutlineProvider() {

        private var radius = 0f

        fun setRadius(value: Float) {
            radius = value
        }

        override fun getOutline(view: View, outline: Outline) {
            val radiusPx = radius * view.resources.displayMetrics.density
            outline.setRoundRect(0, 0, view.width, view.height, radiusPx)
        }
    }
}
