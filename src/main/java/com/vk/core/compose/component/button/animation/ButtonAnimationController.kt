/*
 * Turns button events and uptime timestamps into `PhotonButtonMotionFrame` values that describe
 * press, loading, hero, mode-change, resize, layout and tap visuals. Callers pass the current
 * uptime to each event handler: press and motion changes, style or loading updates, width changes,
 * and layout or tap starts. Each handler resets the relevant timestamps, usually bumps `revision`,
 * and calls `setFrame(computeFrame(...))`; later ticks go through `updateFrame`. `computeFrame`
 * builds a base frame for `currentAnimation` and returns to Idle when `isTransitionDone` says the
 * phase is over. It then layers the resize, layout and tap overlays on top, and each overlay
 * clears its own start time once it expires, so `computeFrame` changes state rather than only
 * reading it. Every frame is published both as a plain field and as Compose state, and nothing
 * here is synchronized.
 */
package com.vk.core.compose.component.button.animation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonMotion
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.ButtonStyle
import com.vk.design.tiers.CurrentDesignEffects
import kotlin.math.max

/**
 * `initialStyle` only seeds the state machine, while `initialAppearance` seeds both the live
 * appearance and the hero snapshot.
 */
class ButtonAnimationController(
    initialSize: ButtonSize,
    initialStyle: ButtonStyle,
    initialAppearance: ButtonAppearance,
) {
    /**
     * Compose state behind `frameState`; it is written only by `setFrame`, together with
     * `currentFrame`.
     */
    private val frameStateHolder = mutableStateOf(PhotonButtonMotionFrame())
    /**
     * Incremented whenever an animation, overlay or release restarts, so observers can tell that a
     * new timeline began.
     */
    private val revisionState = mutableIntStateOf(0)
    private val widthChangeCountState = mutableIntStateOf(0)
    /**
     * Decides the next animation from style, loading and motion changes; this class then times and
     * renders whatever animation it returns.
     */
    private val styleTracker = ButtonAnimationStateMachine(initialStyle)

    private var size = initialSize
    private var appearance = initialAppearance
    /**
     * Snapshot taken by `updateLoading` only while the style is Primary. Hero frames and the hero
     * color use it, so they keep that appearance even after `appearance` changes.
     */
    private var heroAppearance = initialAppearance
    private var currentAnimation = PhotonButtonAnimation.Idle
    private var motion = ButtonMotion.OnClick
    /**
     * Elapsed time is computed as `uptime - animationStartMillis + startOffsetMillis`, clamped at
     * zero, so a positive offset starts the animation partway in. For example, start 1000, offset
     * 100 and uptime 1050 give an elapsed time of 150.
     */
    private var animationStartMillis = 0L
    private var startOffsetMillis = 0L
    /**
     * Last elapsed value from `computeFrame`; `getAnimatedColor` reads it for the hero fill.
     */
    private var currentElapsedMillis = 0L
    /**
     * Time the loading start is measured from; when set, `loadingFrame` uses it to pace the
     * content part separately from the loader.
     */
    private var loadingStartMillis: Long? = null
    /**
     * Blur carried over from the outgoing animation by `prepareTransition` and passed as the start
     * blur to `withStartBlur`; it resets to null when a transition finishes.
     */
    private var transitionHeight: Float? = null
    /**
     * Loader background alpha carried over from the outgoing animation; `computeFrame` fades it
     * out by `settleProgress` for every animation except Loading.
     */
    private var transitionScale = 0f
    /**
     * Start of the width-change overlay: `onWidthChanged` sets it and `applyLayoutFade` clears it
     * 432 ms later.
     */
    private var resizeStartMillis: Long? = null
    /**
     * Set when a resize begins while an animation is running; `applyLayoutFade` then keeps the
     * animation's content values instead of the idle resize fade.
     */
    private var clickPending = false
    private var widthPx: Int? = null
    /**
     * Set only by `startHeroFromClick` and cleared by `startAnimation` or `consumeTransitionFlag`.
     */
    private var transitionJustFinished = false
    private var frameListener: ((Long) -> Unit)? = null
    /**
     * Last inputs seen by `updateLoading`; a call that repeats both is ignored.
     */
    private var lastStyle: ButtonStyle? = null
    private var lastIsLoading: Boolean? = null
    /**
     * Set while the button is held; `releasePress` and `clearPressState` null it.
     */
    private var pressedAtMillis: Long? = null
    private var releasedAtMillis: Long? = null
    /**
     * Frame captured at the moment of release; `onClickFrame` eases from it back to rest.
     */
    private var releaseFrame: PhotonButtonMotionFrame? = null
    /**
     * Effective click start, moved back by the hold time. For example, a 100 ms hold reported at
     * 2000 stores 1900.
     */
    private var pendingClickMillis: Long? = null
    /**
     * Time the click motion was reported; hero and mode-change shortcuts accept it only within 0
     * to 250 ms.
     */
    private var onClickAtMillis: Long? = null
    /**
     * Hold duration of the last release, clamped to 0..165 ms.
     */
    private var heldMillis: Long? = null
    private var tapStartMillis: Long? = null
    private var layoutStartMillis: Long? = null
    private var layoutDelayMillis = 0L
    private var followsLayout = false

    /**
     * The frame most recently passed to `setFrame`, readable without a Compose state read.
     */
    var currentFrame = PhotonButtonMotionFrame()
        private set

    // Plain copy of [revision] that is read without a snapshot read.
    var lastRevision = 0
        private set

    /**
     * The setter writes `lastRevision` as well, so both copies always agree.
     */
    var revision: Int
        get() = revisionState.intValue
        private set(value) {
            lastRevision = value
            revisionState.intValue = value
        }

    var widthChangeCount: Int
        get() = widthChangeCountState.intValue
        private set(value) {
            widthChangeCountState.intValue = value
        }

    val frameState: PhotonButtonMotionFrame by frameStateHolder
    /**
     * True while Hero or ModeChange runs, while a style change is pending, or while any overlay is
     * active. A plain OnClick or Loading alone does not count.
     */
    val isBusy: Boolean
        get() = currentAnimation == PhotonButtonAnimation.Hero ||
            currentAnimation == PhotonButtonAnimation.ModeChange ||
            styleTracker.hasPendingStyleChange ||
            resizeStartMillis != null ||
            tapStartMillis != null ||
            layoutStartMillis != null


    /**
     * Unlike `isBusy`, this counts OnClick and Loading too.
     */
    val isActive: Boolean
        get() = currentAnimation != PhotonButtonAnimation.Idle ||
            resizeStartMillis != null ||
            tapStartMillis != null ||
            layoutStartMillis != null


    val isResizing: Boolean
        get() = resizeStartMillis != null

    /**
     * The frame is not recomputed here; the new size and appearance take effect on the next
     * `computeFrame`. `heroAppearance` is not touched.
     */
    fun updateSizeAndAppearance(size: ButtonSize, appearance: ButtonAppearance) {
        this.size = size
        this.appearance = appearance
    }

    fun updateFrame(uptimeMillis: Long) {
        setFrame(computeFrame(uptimeMillis))
    }

    fun setFrameListener(listener: ((Long) -> Unit)?) {
        frameListener = listener
    }

    /**
     * Read-and-clear, so only the first caller after a hero-from-click start sees true.
     */
    fun consumeTransitionFlag(): Boolean {
        val justFinished = transitionJustFinished
        transitionJustFinished = false
        return justFinished
    }

    /**
     * Loading hides the fill entirely. Hero fades from transparent to the resolved fill by a
     * background alpha driven by the hero snapshot and the last elapsed time, and every other
     * animation returns the target unchanged.
     */
    fun getAnimatedColor(targetColor: Color): Color = when (currentAnimation) {
        PhotonButtonAnimation.Loading -> Color.Transparent
        PhotonButtonAnimation.Hero -> lerp(
            start = Color.Transparent,
            stop = resolveFill(targetColor),
            fraction = ButtonAnimations.backgroundAlpha(
                appearance = heroAppearance,
                elapsedMillis = currentElapsedMillis,
            ),
        )

        else -> targetColor
    }

    /**
     * The first measurement only records the width, and an unchanged width does nothing. A new
     * resize starts only when none is running or the current one is at least 232 ms old. For
     * example, with a resize started at 1000, a change at 1100 keeps the old timing, while a
     * change at 1240 restarts it.
     */
    fun onWidthChanged(widthPx: Int, uptimeMillis: Long) {
        val previousWidth = this.widthPx
        this.widthPx = widthPx
        if (previousWidth == null || previousWidth == widthPx) return

        if (resizeStartMillis == null || uptimeMillis - resizeStartMillis!! >= 232L) {
            resizeStartMillis = computeResizeTime(uptimeMillis)
            widthChangeCount += 1
            revision += 1
        }
        setFrame(computeFrame(uptimeMillis))
    }

    /**
     * Records the width without starting a resize, so the next `onWidthChanged` compares against
     * this value.
     */
    fun setMeasuredWidth(widthPx: Int) {
        this.widthPx = widthPx
    }

    /**
     * Ignored while loading, or when the whole window has already passed. For example, with
     * `followsLayout` false, a delay of 50 and a start at 1000, a call at 1400 is skipped because
     * 400 >= 315 + 50.
     */
    fun onLayoutStarted(
        startedAtMillis: Long,
        uptimeMillis: Long,
        delayMillis: Long,
        followsLayout: Boolean,
    ) {
        val duration = if (followsLayout) {
            350L
        } else {
            315L
        }
        if (styleTracker.isLoading) return
        if (uptimeMillis - startedAtMillis >= duration + delayMillis) return

        layoutStartMillis = startedAtMillis
        layoutDelayMillis = delayMillis
        this.followsLayout = followsLayout
        revision += 1
        setFrame(computeFrame(uptimeMillis))
    }

    /**
     * Ignored while loading, or once 330 ms have passed since `startedAtMillis`.
     */
    fun startTapFeedback(startedAtMillis: Long, uptimeMillis: Long) {
        if (styleTracker.isLoading) return
        if (uptimeMillis - startedAtMillis >= 330L) return

        tapStartMillis = startedAtMillis
        // Uses the same condition as `fadeContent` in `applyHeightTransition`, so the count rises
        // exactly when the tap overlay fades the content.
        if (resizeStartMillis == null &&
            (currentAnimation == PhotonButtonAnimation.Idle ||
                currentAnimation == PhotonButtonAnimation.OnClick)
        ) {
            widthChangeCount += 1
        }
        revision += 1
        setFrame(computeFrame(uptimeMillis))
    }

    /**
     * Asks the tracker for the next animation and picks a start offset. When leaving Loading into
     * OnClick, the offset is 165 ms, so the click animation starts partway in; otherwise
     * `modeChangeDelay` decides. A click that is ready for a hero takes priority, and Loading to
     * Loading only refreshes the frame without restarting.
     */
    fun applyStyle(style: ButtonStyle, isLoading: Boolean, uptimeMillis: Long) {
        // True only when loading is being turned off while the Loading animation is still running.
        val wasLoading = !isLoading && currentAnimation == PhotonButtonAnimation.Loading
        val newAnimation = styleTracker.updateStyleAndLoading(style, isLoading, uptimeMillis)
        val holdingFeedbackTime = if (wasLoading && newAnimation == PhotonButtonAnimation.OnClick) {
            165L
        } else {
            0L
        }
        val delayTime = if (holdingFeedbackTime > 0L) {
            holdingFeedbackTime
        } else {
            modeChangeDelay(newAnimation, uptimeMillis)
        }

        if (isHeroReady(newAnimation, uptimeMillis)) {
            startHeroFromClick(uptimeMillis)
            return
        }

        if (newAnimation == PhotonButtonAnimation.Loading &&
            currentAnimation == PhotonButtonAnimation.Loading
        ) {
            val frame = computeFrame(uptimeMillis)
            setFrame(frame)
            revision += 1
            return
        }

        startAnimation(newAnimation, uptimeMillis, delayTime)
    }

    /**
     * The Primary snapshot runs before the duplicate check, so it is refreshed even on calls that
     * change nothing else.
     */
    fun updateLoading(style: ButtonStyle, isLoading: Boolean, uptimeMillis: Long) {
        if (style == ButtonStyle.Primary) {
            heroAppearance = appearance
        }
        if (lastStyle == style && lastIsLoading == isLoading) return

        lastStyle = style
        lastIsLoading = isLoading
        applyStyle(style, isLoading, uptimeMillis)
    }

    /**
     * A press is ignored while loading. Otherwise it drops any earlier press or release data and
     * starts OnClick from zero elapsed; a release is handled by `releasePress`.
     */
    fun onPressChanged(isPressed: Boolean, uptimeMillis: Long, motion: ButtonMotion) {
        if (isPressed) {
            if (styleTracker.isLoading) return

            clearPressState()
            pressedAtMillis = uptimeMillis
            this.motion = motion
            pendingClickMillis = null
            onClickAtMillis = null
            startAnimation(PhotonButtonAnimation.OnClick, uptimeMillis)
            return
        }

        releasePress(uptimeMillis)
    }

    /**
     * The release comes first so that `heldMillis` reflects this press. For example, a 100 ms hold
     * reported at 2000 sets `pendingClickMillis` to 1900 and `onClickAtMillis` to 2000.
     */
    fun onMotionChanged(motion: ButtonMotion, uptimeMillis: Long) {
        releasePress(uptimeMillis)
        val holdingFeedbackTime = heldMillis ?: 0L
        val newAnimation = styleTracker.setMotion(motion, uptimeMillis)
        pendingClickMillis = if (newAnimation == PhotonButtonAnimation.OnClick) {
            uptimeMillis - holdingFeedbackTime
        } else {
            null
        }
        onClickAtMillis = if (newAnimation == PhotonButtonAnimation.OnClick) uptimeMillis else null
        if (newAnimation == PhotonButtonAnimation.Loading &&
            currentAnimation == PhotonButtonAnimation.Loading
        ) {
            setFrame(computeFrame(uptimeMillis))
            return
        }
        // Already in a released OnClick: the timing restarts with the hold time as offset. Because
        // `clearPressState` drops the release snapshot, the frame then comes from `initialState`,
        // continuing from the held point.
        if (newAnimation == PhotonButtonAnimation.OnClick &&
            currentAnimation == PhotonButtonAnimation.OnClick &&
            releaseFrame != null
        ) {
            clearPressState()
            animationStartMillis = uptimeMillis
            startOffsetMillis = holdingFeedbackTime
            revision += 1
            setFrame(computeFrame(uptimeMillis))
            return
        }

        startAnimation(newAnimation, uptimeMillis)
    }

    /**
     * No-op without a press. If the animation is no longer OnClick, the press is simply dropped.
     * Otherwise the hold is clamped to 0..165 ms: for example, pressed at 1000 and released at
     * 1300 gives 165. The frame at that point is captured, and the timing restarts so the release
     * phase counts from now.
     */
    private fun releasePress(uptimeMillis: Long) {
        val pressedAt = pressedAtMillis ?: return
        if (currentAnimation != PhotonButtonAnimation.OnClick) {
            pressedAtMillis = null
            return
        }

        val holdingFeedbackTime = (uptimeMillis - pressedAt).coerceIn(
            0L,
            165L,
        )
        val phaseRelease = motionFrame(holdingFeedbackTime)
        pressedAtMillis = null
        heldMillis = holdingFeedbackTime
        releasedAtMillis = uptimeMillis
        releaseFrame = phaseRelease
        animationStartMillis = uptimeMillis
        startOffsetMillis = 0L
        setFrame(computeFrame(uptimeMillis))
        revision += 1
    }

    /**
     * Idle is never started here; an animation becomes Idle only inside `computeFrame`.
     */
    private fun startAnimation(
        newAnimation: PhotonButtonAnimation,
        uptimeMillis: Long,
        modeChangeDelay: Long = 0L,
    ) {
        if (newAnimation == PhotonButtonAnimation.Idle) return

        // Must run before `currentAnimation` changes, because it renders frames of the outgoing
        // animation; those `computeFrame` calls can also end that animation.
        prepareTransition(newAnimation, uptimeMillis)
        // When held, this is the later of the press time and `uptime - 165`: for example, pressed
        // at 1000 with uptime 1300 gives 1135. Otherwise it is a pending click at most 330 ms old.
        // It must be read before the press state is cleared below.
        val pressHoldTime = pressedAtMillis?.coerceAtLeast(uptimeMillis - 165L)
            ?: pendingClickMillis?.takeIf { uptimeMillis - it in 0L until 331L }
        currentAnimation = newAnimation
        transitionJustFinished = false
        if (newAnimation != PhotonButtonAnimation.OnClick) {
            clearPressState()
            pendingClickMillis = null
            onClickAtMillis = null
        }
        animationStartMillis = uptimeMillis
        startOffsetMillis = modeChangeDelay
        if (newAnimation == PhotonButtonAnimation.Loading) {
            // Loading derives its start from the press time computed above, via
            // `computeStartedAt`.
            loadingStartMillis = computeStartedAt(pressHoldTime, uptimeMillis)
        }
        revision += 1
        setFrame(computeFrame(uptimeMillis))
        if (newAnimation == PhotonButtonAnimation.Hero ||
            newAnimation == PhotonButtonAnimation.ModeChange
        ) {
            // The listener receives the effective start, moved back by the offset.
            frameListener?.invoke(uptimeMillis - modeChangeDelay)
        }
    }

    /**
     * Requires a Hero target, a pending click, a click reported 0 to 250 ms ago, and a tracker
     * that is not already in a hero transition.
     */
    private fun isHeroReady(newAnimation: PhotonButtonAnimation, uptimeMillis: Long): Boolean {
        val clickAt = onClickAtMillis ?: return false
        return newAnimation == PhotonButtonAnimation.Hero &&
            pendingClickMillis != null &&
            uptimeMillis - clickAt in 0L until 251L &&
            !styleTracker.isHeroTransition
    }

    /**
     * The start becomes the later of the click time and `uptime - 165`, so the hero begins at most
     * 165 ms in. For example, a click at 1900 with uptime 2200 gives a start of 2035 and an
     * elapsed time of 165.
     */
    private fun startHeroFromClick(uptimeMillis: Long) {
        val clickAt = pendingClickMillis ?: return
        currentAnimation = PhotonButtonAnimation.Hero
        animationStartMillis = max(clickAt, uptimeMillis - 165L)
        startOffsetMillis = 0L
        clearPressState()
        pendingClickMillis = null
        onClickAtMillis = null
        transitionJustFinished = true
        revision += 1
        setFrame(computeFrame(uptimeMillis))
        frameListener?.invoke(animationStartMillis)
    }

    /**
     * With no running animation, the resize starts now and `clickPending` is false. Otherwise the
     * start is `max(now, animationStart + duration) - 117`. For example, a ModeChange that started
     * at 1000, seen at 1050, gives `max(1050, 1165) - 117 = 1048`. Loading always yields now,
     * because its start equals the uptime.
     */
    private fun computeResizeTime(uptimeMillis: Long): Long {
        val animationStart = animationStartTime(uptimeMillis)
        clickPending = animationStart != null
        if (animationStart == null) return uptimeMillis

        val resizeAnimationDuration = when (currentAnimation) {
            PhotonButtonAnimation.Hero,
            PhotonButtonAnimation.ModeChange,
                -> 165L

            else -> 117L
        }

        return max(uptimeMillis, animationStart + resizeAnimationDuration) -
            117L
    }

    /**
     * Hero and ModeChange report their effective start without the offset. OnClick prefers the
     * press, then the pending click, then the animation start.
     */
    private fun animationStartTime(uptimeMillis: Long): Long? = when (currentAnimation) {
        PhotonButtonAnimation.Hero,
        PhotonButtonAnimation.ModeChange,
            -> animationStartMillis - startOffsetMillis

        PhotonButtonAnimation.Idle -> null
        PhotonButtonAnimation.OnClick -> pressedAtMillis ?: pendingClickMillis ?: animationStartMillis
        PhotonButtonAnimation.Loading -> uptimeMillis
    }

    /**
     * Null outside OnClick or when no click time exists; otherwise the time since the click,
     * clamped at zero.
     */
    private fun clickElapsedMillis(uptimeMillis: Long): Long? {
        if (currentAnimation != PhotonButtonAnimation.OnClick) return null
        val clickStart = pressedAtMillis ?: pendingClickMillis ?: return null
        return (uptimeMillis - clickStart).coerceAtLeast(0L)
    }

    /**
     * Builds the frame in a fixed order: the base frame for the animation, the carried blur and
     * loader alpha, completion handling, and then the three overlays. Completion and the overlays
     * mutate state, so the call order matters.
     */
    private fun computeFrame(uptimeMillis: Long): PhotonButtonMotionFrame {
        val elapsedMillis = (uptimeMillis - animationStartMillis + startOffsetMillis).coerceAtLeast(0L)
        currentElapsedMillis = elapsedMillis
        var frame = when (currentAnimation) {
            PhotonButtonAnimation.Idle -> PhotonButtonMotionFrame()
            PhotonButtonAnimation.Hero -> ButtonAnimations.buildState(
                appearance = heroAppearance,
                size = size,
                elapsedMillis = elapsedMillis,
            )

            PhotonButtonAnimation.ModeChange -> {
                ButtonAnimations.initialState(size, elapsedMillis).copy(
                    newStateAlpha = ButtonAnimations.fadeInAlpha(elapsedMillis),
                    contentStateAlpha = ButtonAnimations.releaseStep(elapsedMillis),
                )
            }

            PhotonButtonAnimation.OnClick -> onClickFrame(uptimeMillis, elapsedMillis)
            PhotonButtonAnimation.Loading -> loadingFrame(
                loaderElapsedMillis = elapsedMillis,
                onClickElapsedMillis = loadingStartMillis?.let { (uptimeMillis - it).coerceAtLeast(0L) },
            )
        }
        frame = withStartBlur(
            frame = frame,
            startBlurDp = transitionHeight,
            elapsedMillis = elapsedMillis,
            isHero = currentAnimation == PhotonButtonAnimation.Hero,
        )

        if (currentAnimation != PhotonButtonAnimation.Loading && transitionScale > 0f) {
            frame = frame.copy(
                loaderBackgroundAlpha = transitionScale *
                    (1f - ButtonAnimations.settleProgress(elapsedMillis)),
            )
        }

        // The finishing tick still shows the old animation's values, except for the overlay flag.
        // A click reported within 250 ms keeps its pending data, so a following Hero or ModeChange
        // style update can still use it.
        if (isTransitionDone(elapsedMillis)) {
            val reachedBase = currentAnimation == PhotonButtonAnimation.OnClick &&
                onClickAtMillis?.let { uptimeMillis - it in 0L until 251L } == true
            frame = frame.copy(hasOverlayBaseTransition = false)
            currentAnimation = PhotonButtonAnimation.Idle
            startOffsetMillis = 0L
            transitionHeight = null
            transitionScale = 0f
            clearPressState()
            if (!reachedBase) {
                pendingClickMillis = null
                onClickAtMillis = null
            }
        }
        // Layout fade is applied first, then the resize frame, then the height transition. The
        // last two only raise blur with `max` and rewrite the content state alpha.
        frame = applyLayoutFade(frame, uptimeMillis)
        return applyHeightTransition(applyResizeFrame(frame, uptimeMillis), uptimeMillis)
    }

    /**
     * Carrying happens when leaving Loading, or when a carried blur exists and the target is Hero
     * or ModeChange. The carried blur is kept only for OnClick, Hero or ModeChange targets; for
     * any other target it becomes null.
     */
    private fun prepareTransition(newAnimation: PhotonButtonAnimation, uptimeMillis: Long) {
        val carriesTransition = currentAnimation == PhotonButtonAnimation.Loading ||
            (transitionHeight != null && (newAnimation == PhotonButtonAnimation.Hero || newAnimation == PhotonButtonAnimation.ModeChange))

        transitionScale =
            if (carriesTransition) {
                computeFrame(uptimeMillis).loaderBackgroundAlpha
            } else 0f

        val carriedHeight =
            if (newAnimation == PhotonButtonAnimation.Loading || carriesTransition) {
                computeFrame(uptimeMillis).contentBlurDp
            } else 0f

        transitionHeight = if (carriesTransition && (newAnimation == PhotonButtonAnimation.OnClick || newAnimation == PhotonButtonAnimation.Hero || newAnimation == PhotonButtonAnimation.ModeChange)) {
            carriedHeight
        } else null
    }

    /**
     * This also resets `motion` to OnClick, so a Hero motion lasts only until the next clear.
     */
    private fun clearPressState() {
        pressedAtMillis = null
        releasedAtMillis = null
        releaseFrame = null
        heldMillis = null
        motion = ButtonMotion.OnClick
    }

    /**
     * Loading never finishes on time; it ends only when another animation starts. OnClick never
     * finishes while held, finishes 165 ms after release (the release resets the start), and
     * otherwise finishes after 330 ms.
     */
    private fun isTransitionDone(elapsedMillis: Long): Boolean = when (currentAnimation) {
        PhotonButtonAnimation.Idle,
        PhotonButtonAnimation.Loading
            -> false

        PhotonButtonAnimation.OnClick -> when {
            pressedAtMillis != null -> false
            releasedAtMillis != null -> {
                elapsedMillis >= 165L
            }

            else -> {
                elapsedMillis >= 330L
            }
        }

        // The hero lasts 950 ms for Overlay and 785 ms for any other appearance.
        PhotonButtonAnimation.Hero -> elapsedMillis >= if (heroAppearance == ButtonAppearance.Overlay) {
            950L
        } else {
            785L
        }

        PhotonButtonAnimation.ModeChange -> elapsedMillis >= 330L
    }

    /**
     * While held, the frame follows the hold time, capped at 165 ms. After release, content alpha
     * and blur and both inner shadows ease from the captured frame to rest by `pressProgress`.
     * Without press data, the plain `initialState` is used.
     */
    private fun onClickFrame(
        uptimeMillis: Long,
        elapsedMillis: Long,
    ): PhotonButtonMotionFrame = when {
        pressedAtMillis != null -> {
            motionFrame((uptimeMillis - pressedAtMillis!!).coerceIn(
                minimumValue = 0L,
                maximumValue = 165L,
            ))
        }

        releasedAtMillis != null && releaseFrame != null -> {
            val phaseTime = (uptimeMillis - releasedAtMillis!!).coerceAtLeast(0L)
            val phase = ButtonAnimations.pressProgress(phaseTime)
            val release = releaseFrame!!
            release.copy(
                contentAlpha = interpolate(release.contentAlpha, 1f, phase),
                contentBlurDp = interpolate(release.contentBlurDp, 0f, phase),
                innerShadow1Alpha = interpolate(release.innerShadow1Alpha, 0f, phase),
                innerShadow1SizeDp = interpolate(release.innerShadow1SizeDp, 0f, phase),
                innerShadow1BlurDp = interpolate(release.innerShadow1BlurDp, 0f, phase),
                innerShadow2Alpha = interpolate(release.innerShadow2Alpha, 0f, phase),
                innerShadow2SizeDp = interpolate(release.innerShadow2SizeDp, 0f, phase),
                innerShadow2BlurDp = interpolate(release.innerShadow2BlurDp, 0f, phase),
            )
        }

        else -> ButtonAnimations.initialState(size, elapsedMillis)
    }

    /**
     * Only a Hero motion on a Neutral appearance takes its inner shadows from `buildState`; every
     * other combination returns `initialState` unchanged.
     */
    private fun motionFrame(elapsedMillis: Long): PhotonButtonMotionFrame {
        val target = ButtonAnimations.initialState(size, elapsedMillis)
        val phase = if (motion == ButtonMotion.Hero &&
            appearance == ButtonAppearance.Neutral
        ) {
            ButtonAnimations.buildState(appearance, size, elapsedMillis)
        } else null

        return if (phase != null) {
            target.copy(
                innerShadow1Alpha = phase.innerShadow1Alpha,
                innerShadow1SizeDp = phase.innerShadow1SizeDp,
                innerShadow1BlurDp = phase.innerShadow1BlurDp,
                innerShadow2Alpha = phase.innerShadow2Alpha,
                innerShadow2SizeDp = phase.innerShadow2SizeDp,
                innerShadow2BlurDp = phase.innerShadow2BlurDp,
            )
        } else target
    }

    /**
     * The content part is paced by the click time when known, else by the loader time, and is
     * capped at 165 ms, so it freezes after that point. The loader and ellipse values come from
     * `cyclingState`.
     */
    private fun loadingFrame(
        loaderElapsedMillis: Long,
        onClickElapsedMillis: Long?,
    ): PhotonButtonMotionFrame {
        val start = ButtonAnimations.initialState(
            size,
            (onClickElapsedMillis ?: loaderElapsedMillis).coerceAtMost(165L),
        )
        val loaded = ButtonAnimations.cyclingState(size, loaderElapsedMillis)
        // Overlay keeps the loader background and draws the ellipse under the content; the other
        // appearances zero that alpha and draw the ellipse over the content.
        val overlay = appearance == ButtonAppearance.Overlay
        // While the tracker has a style change pending, both state alphas are zero.
        val pendingPress = styleTracker.hasPendingStyleChange
        return start.copy(
            contentBlurDp = start.contentBlurDp,
            newStateAlpha = if (pendingPress) 0f else 1f,
            contentStateAlpha = if (pendingPress) 0f else 1f,
            basePhotonAlpha = loaded.basePhotonAlpha,
            isLoader = loaded.isLoader,
            ellipseOverContent = !overlay,
            baseBackgroundColorProgress = loaded.baseBackgroundColorProgress,
            hasOverlayBaseTransition = loaded.hasOverlayBaseTransition,
            loaderBackgroundAlpha = if (overlay) loaded.loaderBackgroundAlpha else 0f,
            ellipseAlpha = loaded.ellipseAlpha,
            ellipseWidthFraction = loaded.ellipseWidthFraction,
            ellipseHeightFraction = loaded.ellipseHeightFraction,
            ellipseBlurDp = loaded.ellipseBlurDp,
            ellipseIsOval = loaded.ellipseIsOval,
        )
    }

    // Follows the width change started at resizeStartMillis.
    private fun applyLayoutFade(
        baseFrame: PhotonButtonMotionFrame,
        uptimeMillis: Long,
    ): PhotonButtonMotionFrame {
        // The start is cleared once 432 ms have passed, but the frame for that tick is still
        // built.
        val resizeStart = resizeStartMillis ?: return baseFrame
        val elapsedMillis = (uptimeMillis - resizeStart).coerceAtLeast(0L)
        val resizeFrame = ButtonAnimations.rippleState(elapsedMillis)
        if (elapsedMillis >= 432L) {
            resizeStartMillis = null
        }
        // A resize that began during an animation keeps that animation's content values. Only
        // during OnClick is the content state alpha replaced, by `releaseStep` of the click time.
        if (clickPending) {
            val clickElapsed = clickElapsedMillis(uptimeMillis)
            return baseFrame.copy(
                contentStateAlpha = if (clickElapsed != null) {
                    ButtonAnimations.releaseStep(clickElapsed)
                } else {
                    baseFrame.contentStateAlpha
                },
                containerBlurDp = resizeFrame.containerBlurDp,
                resizeProgress = resizeFrame.resizeProgress,
            )
        }
        // When idle, the content fades as in `initialState` from the resize start; otherwise only
        // the blur is raised, never lowered.
        val isIdle = currentAnimation == PhotonButtonAnimation.Idle
        val initial = ButtonAnimations.initialState(size, elapsedMillis)
        return baseFrame.copy(
            contentAlpha = if (isIdle) initial.contentAlpha else baseFrame.contentAlpha,
            contentBlurDp = if (isIdle) initial.contentBlurDp else max(baseFrame.contentBlurDp, initial.contentBlurDp),
            contentStateAlpha = if (isIdle) ButtonAnimations.releaseStep(elapsedMillis) else baseFrame.contentStateAlpha,
            containerBlurDp = resizeFrame.containerBlurDp,
            resizeProgress = resizeFrame.resizeProgress,
        )
    }

    // Follows the layout change started at layoutStartMillis.
    private fun applyResizeFrame(
        frame: PhotonButtonMotionFrame,
        uptimeMillis: Long,
    ): PhotonButtonMotionFrame {
        // Elapsed time here is not clamped, so it is negative during the delay. The non-following
        // ripple is shifted by 117 ms, and the start is cleared once the 350 or 315 ms window
        // ends.
        val layoutStart = layoutStartMillis ?: return frame
        val elapsedMillis = uptimeMillis - layoutStart - layoutDelayMillis
        val follows = followsLayout
        val duration = if (follows) 350L else 315L
        val blur = if (follows) {
            ButtonAnimations.bounceOffset(elapsedMillis)
        } else {
            ButtonAnimations.rippleState(117L + elapsedMillis).containerBlurDp
        }
        if (elapsedMillis >= duration) {
            layoutStartMillis = null
        }
        return frame.copy(containerBlurDp = max(frame.containerBlurDp, blur))
    }

    // Follows the tap feedback started at tapStartMillis.
    private fun applyHeightTransition(
        frame: PhotonButtonMotionFrame,
        uptimeMillis: Long,
    ): PhotonButtonMotionFrame {
        // Expires after 330 ms. Blur only rises, and the content alpha follows `releaseStep` only
        // when no resize runs and the animation is Idle or OnClick.
        val tapStart = tapStartMillis ?: return frame
        val elapsedMillis = (uptimeMillis - tapStart).coerceAtLeast(0L)
        if (elapsedMillis >= 330L) {
            tapStartMillis = null
            return frame
        }
        val blur = ButtonAnimations.initialState(size, elapsedMillis).contentBlurDp
        val fadeContent = resizeStartMillis == null &&
            (currentAnimation == PhotonButtonAnimation.Idle ||
                currentAnimation == PhotonButtonAnimation.OnClick)
        return frame.copy(
            contentBlurDp = max(frame.contentBlurDp, blur),
            contentStateAlpha = if (fadeContent) ButtonAnimations.releaseStep(elapsedMillis) else frame.contentStateAlpha,
        )
    }

    /**
     * Without full motion, every blur and glow alpha is zeroed but timing and layout values pass
     * through; both published copies get the same frame.
     */
    private fun setFrame(frame: PhotonButtonMotionFrame) {
        currentFrame = if (CurrentDesignEffects.effects.isFullMotion) {
            frame
        } else {
            frame.copy(
                contentBlurDp = 0f,
                basePhotonAlpha = 0f,
                ellipseAlpha = 0f,
                innerShadow1Alpha = 0f,
                innerShadow2Alpha = 0f,
                containerBlurDp = 0f,
            )
        }
        frameStateHolder.value = currentFrame
    }

    /**
     * Non-zero only for ModeChange after a click reported within 250 ms. For example, a click
     * reported at 2000 with a pending click at 1900 and uptime 2100 gives 200, clamped to 165.
     */
    private fun modeChangeDelay(
        newAnimation: PhotonButtonAnimation,
        uptimeMillis: Long,
    ): Long {
        if (newAnimation != PhotonButtonAnimation.ModeChange) return 0L
        val clickAt = onClickAtMillis ?: return 0L
        val pressedAt = pendingClickMillis ?: return 0L
        return if (uptimeMillis - clickAt in 0L until 251L) {
            (uptimeMillis - pressedAt).coerceIn(0L, 165L)
        } else {
            0L
        }
    }

}
