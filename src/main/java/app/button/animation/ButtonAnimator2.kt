/*
 * Runs the motion timeline of one button. Each caller event carries an uptime timestamp: loading,
 * mode, press, motion, width or container changes. The event picks the next PhotonButtonAnimation,
 * through the state machine or directly, and startAnimation records its start time and offset.
 * advance must be called once per drawn frame to stamp deferred starts and rebuild currentFrame
 * through updateFrame. updateFrame builds a base frame for the current animation, then stacks the
 * press-release, container and width-pulse layers. Each layer is driven by its own nullable
 * timestamp and clears itself when its window ends. progressListener receives the effective start
 * time of Hero and ModeChange animations.
 */
package app.button.animation

import com.vk.core.view.components.button.ButtonMotion
import com.vk.core.view.components.button.VkButton.Appearance
import com.vk.core.view.components.button.VkButton.Mode
import com.vk.core.view.components.button.VkButton.Size
import com.vk.core.view.components.button.animation.PhotonButtonAnimation

/**
 * The initial appearance seeds both appearance and baseAppearance. The initial mode goes only to
 * the state machine.
 */
internal class ButtonAnimator2(initialSize: Size, initialMode: Mode, initialAppearance: Appearance) {
  private val stateMachine = PhotonButtonAnimationState(initialMode)
  private var size = initialSize
  private var appearance = initialAppearance
  /**
   * Hero frames and the Hero finish time read this value. It follows appearance only while the
   * state machine reports isPrimary, so otherwise it keeps the last primary value.
   */
  private var baseAppearance = initialAppearance
  private var currentAnimation = PhotonButtonAnimation.Idle
  /**
   * Elapsed time is measured from this instant, plus elapsedOffsetMillis.
   */
  private var animationStartMillis = 0L
  /**
   * While true, updateFrame freezes elapsed at elapsedOffsetMillis until the next advance stamps
   * the real start.
   */
  private var deferStart = false
  /**
   * Lets an animation begin partway through, e.g. 165 ms into OnClick when loading ends.
   */
  private var elapsedOffsetMillis = 0L
  private var loaderStartMillis: Long? = null
  private var onClickStartMillis: Long? = null
  private var progressListener: ((Long) -> Unit)? = null
  /**
   * Content blur captured from the outgoing frame by captureStartScale and passed to
   * applyPendingHeight on each frame until the animation finishes.
   */
  private var pendingHeight: Float? = null
  /**
   * Loader background alpha captured from the outgoing frame. Non-loading frames fade it out by 1
   * - settleProgress.
   */
  private var pendingOffset = 0f
  /**
   * Start of the width-change exit layer in applyPressFrame. updateWidth sets it through
   * settleTime, and it is cleared 432 ms later.
   */
  private var pressReleaseMillis: Long? = null
  /**
   * Chosen by settleTime. It selects which branch applyPressFrame takes.
   */
  private var hasPendingFrame = false
  /**
   * Set on entering Loading. When non-null, the idle part of loading frames is timed from it
   * instead of from loaderStartMillis.
   */
  private var loaderDelayedFrame: Long? = null
  private var widthChangeMillis: Long? = null
  private var containerStartMillis: Long? = null
  private var containerDelayMillis = 0L
  private var containerFollowsLayout = false
  /**
   * Null until the first width is known, so the first report never counts as a change.
   */
  private var lastWidthPx: Int? = null
  private var pressStartMillis: Long? = null
  private var releaseMillis: Long? = null
  private var releaseFrame: PhotonButtonMotionFrame? = null
  private var lastDelayMillis: Long? = null
  private var tapDownMillis: Long? = null
  /**
   * resetPressState puts this back to OnClick. buildHeroFrame adds Hero shadows only when it is
   * Hero.
   */
  private var motion = ButtonMotion.OnClick
  private var currentFrame = PhotonButtonMotionFrame()
  /**
   * Elapsed value from the latest updateFrame. getScaleProgress reads it, so it only moves when a
   * frame is rebuilt.
   */
  private var lastProgressElapsed = 0L

  fun setProgressListener(listener: ((durationMillis: Long) -> Unit)?) {
    progressListener = listener
  }

  fun setSizeAndAppearance(size: Size, appearance: Appearance) {
    this.size = size
    this.appearance = appearance
    // baseAppearance changes only while the state machine is primary, so a Hero already running
    // keeps its look.
    if (stateMachine.isPrimary()) baseAppearance = appearance
  }

  /**
   * Stamping the start at the first drawn frame keeps the time before drawing from eating into a
   * deferred animation. The listener gets the effective start, now minus the offset.
   */
  fun advance(uptimeMillis: Long) {
    if (deferStart) {
      animationStartMillis = uptimeMillis
      deferStart = false
      if (currentAnimation == PhotonButtonAnimation.Hero ||
        currentAnimation == PhotonButtonAnimation.ModeChange
      ) {
        progressListener?.invoke(uptimeMillis - elapsedOffsetMillis)
      }
    }
    currentFrame = updateFrame(uptimeMillis)
  }

  /**
   * Hero derives the value from the last elapsed time. Loading is always 0 and every other
   * animation 1.
   */
  fun getScaleProgress() =
    if (currentAnimation == PhotonButtonAnimation.Hero) {
      ButtonAnimator.backgroundAlpha(baseAppearance, lastProgressElapsed)
    } else if (currentAnimation == PhotonButtonAnimation.Loading) {
      0f
    } else {
      1f
    }

  fun getFrame() = currentFrame

  /**
   * Unlike hasPendingWork, OnClick and Loading count here only through a pending mode change or an
   * active layer.
   */
  fun isActive() =
    currentAnimation == PhotonButtonAnimation.Hero ||
        currentAnimation == PhotonButtonAnimation.ModeChange ||
        stateMachine.hasPendingModeChange() ||
        pressReleaseMillis != null ||
        widthChangeMillis != null ||
        containerStartMillis != null

  /**
   * True for any non-Idle animation or while any layer timestamp is still set.
   */
  fun hasPendingWork() =
    currentAnimation != PhotonButtonAnimation.Idle ||
        pressReleaseMillis != null ||
        widthChangeMillis != null ||
        containerStartMillis != null

  fun setLoading(isLoading: Boolean, uptimeMillis: Long) {
    // A repeated true while already loading only refreshes the frame, so the loader clock is not
    // restarted.
    if (isLoading && currentAnimation == PhotonButtonAnimation.Loading) {
      currentFrame = updateFrame(uptimeMillis)
      return
    }
    // True only when loading is turned off while Loading is the current animation.
    val wasLoading = !isLoading && currentAnimation == PhotonButtonAnimation.Loading
    val nextAnimation = stateMachine.onLoadingChanged(isLoading, uptimeMillis)
    // OnClick with no press or release finishes at 32+133+48+117 = 330 ms, so starting at 165
    // leaves 165 ms to play after loading.
    val elapsedOffsetMillis =
      if (wasLoading && nextAnimation == PhotonButtonAnimation.OnClick) 165L else 0L
    // Set before startAnimation so the new loading frame measures from now.
    if (isLoading) loaderStartMillis = uptimeMillis
    startAnimation(
      nextAnimation = nextAnimation,
      uptimeMillis = uptimeMillis,
      elapsedOffsetMillis = elapsedOffsetMillis,
      deferStart = true,
    )
    // Cleared only after startAnimation, because captureStartScale still builds the outgoing
    // loading frame from the loader clock.
    if (!isLoading) loaderStartMillis = null
  }

  fun setMode(mode: Mode, uptimeMillis: Long) {
    val nextAnimation = stateMachine.onModeChanged(mode, uptimeMillis)
    // A Hero request soon after a tap is started from the tap time instead of restarting from
    // zero.
    if (isRepeatTap(nextAnimation, uptimeMillis)) {
      startHeroFromTap(uptimeMillis)
      return
    }
    // Loading to Loading keeps the running loader clock.
    if (
      nextAnimation == PhotonButtonAnimation.Loading &&
        currentAnimation == PhotonButtonAnimation.Loading
    ) {
      currentFrame = updateFrame(uptimeMillis)
      return
    }
    val elapsedOffsetMillis = getRepeatOffset(nextAnimation, uptimeMillis)
    // Hero starts at once and notifies the listener immediately. Every other animation waits for
    // advance.
    startAnimation(
      nextAnimation = nextAnimation,
      uptimeMillis = uptimeMillis,
      elapsedOffsetMillis = elapsedOffsetMillis,
      deferStart = nextAnimation != PhotonButtonAnimation.Hero,
    )
  }

  fun setPressed(isPressed: Boolean, uptimeMillis: Long, motion: ButtonMotion) {
    if (isPressed) {
      // Presses are ignored while loading.
      if (stateMachine.isLoading()) return
      // A new press drops any earlier release and tap state. OnClick then starts undeferred from
      // the press time.
      resetPressState()
      pressStartMillis = uptimeMillis
      this.motion = motion
      tapDownMillis = null
      onClickStartMillis = null
      startAnimation(PhotonButtonAnimation.OnClick, uptimeMillis, 0L, false)
    } else {
      releasePress(uptimeMillis)
    }
  }

  fun setMotion(motion: ButtonMotion, uptimeMillis: Long) {
    // Releasing first fills lastDelayMillis with the press duration, clamped to 0..165, before it
    // is read below.
    releasePress(uptimeMillis)
    val elapsedOffsetMillis = lastDelayMillis ?: 0L
    val nextAnimation = stateMachine.onMotionTriggered(motion, uptimeMillis)
    // Backdates the tap by the press duration: pressed at 1000 and triggered at 1100 gives 100 and
    // a tapDownMillis of 1000.
    tapDownMillis = if (nextAnimation == PhotonButtonAnimation.OnClick) uptimeMillis - elapsedOffsetMillis else null
    onClickStartMillis = if (nextAnimation == PhotonButtonAnimation.OnClick) uptimeMillis else null
    if (
      nextAnimation == PhotonButtonAnimation.Loading &&
        currentAnimation == PhotonButtonAnimation.Loading
    ) {
      currentFrame = updateFrame(uptimeMillis)
      return
    }
    // Already in OnClick with a release frame, the clock restarts instead. resetPressState drops
    // the release frame, so buildReleaseFrame falls back to the idle frame. The offset, read
    // before the reset, resumes it at the press duration.
    if (
      nextAnimation == PhotonButtonAnimation.OnClick &&
        currentAnimation == PhotonButtonAnimation.OnClick &&
        releaseFrame != null
    ) {
      resetPressState()
      animationStartMillis = uptimeMillis
      this.elapsedOffsetMillis = elapsedOffsetMillis
      deferStart = false
      currentFrame = updateFrame(uptimeMillis)
      return
    }
    startAnimation(nextAnimation, uptimeMillis, 0L, false)
  }

  /**
   * Returns true only when the width change restarted the exit layer.
   */
  fun updateWidth(widthPx: Int, uptimeMillis: Long): Boolean {
    val previousWidthPx = lastWidthPx
    lastWidthPx = widthPx
    var changed = false
    if (previousWidthPx != null && previousWidthPx != widthPx) {
      // With no exit layer, the age is Long.MAX_VALUE, so the change always counts. A change
      // within 232 ms of the layer start does not restart it.
      val pressAge = pressReleaseMillis?.let { uptimeMillis - it } ?: Long.MAX_VALUE
      changed = pressAge >= 232L
      if (changed) pressReleaseMillis = settleTime(uptimeMillis)
      // The frame is rebuilt on any width difference, even when the layer is not restarted.
      currentFrame = updateFrame(uptimeMillis)
    }
    return changed
  }

  /**
   * Records the width without animating, so the next updateWidth compares against it.
   */
  fun setWidthPx(widthPx: Int) {
    lastWidthPx = widthPx
  }

  fun startContainer(
    startedAtMillis: Long,
    uptimeMillis: Long,
    containerDelayMillis: Long?,
    containerFollowsLayout: Boolean,
  ): Boolean {
    // Rejected while loading or once 330 ms have passed since startedAtMillis, the same window
    // applyHeightPulse uses.
    if (
      stateMachine.isLoading() ||
        (uptimeMillis - startedAtMillis) >= 330L
    ) {
      return false
    }
    // The width pulse always starts here. The container layer starts only when a delay is given.
    // startedAtMillis may lie in the past, so both layers can begin partway through.
    widthChangeMillis = startedAtMillis
    if (containerDelayMillis != null) {
      containerStartMillis = startedAtMillis
      this.containerDelayMillis = containerDelayMillis
      this.containerFollowsLayout = containerFollowsLayout
    }
    currentFrame = updateFrame(uptimeMillis)
    return true
  }

  /**
   * Clears every animation and layer timeline. Size, appearances and the listener are kept.
   */
  fun reset(mode: Mode) {
    stateMachine.resetState(mode)
    currentAnimation = PhotonButtonAnimation.Idle
    deferStart = false
    elapsedOffsetMillis = 0L
    loaderStartMillis = null
    pendingHeight = null
    pendingOffset = 0f
    pressReleaseMillis = null
    hasPendingFrame = false
    widthChangeMillis = null
    containerStartMillis = null
    lastWidthPx = null
    resetPressState()
    tapDownMillis = null
    onClickStartMillis = null
    currentFrame = PhotonButtonMotionFrame()
  }

  /**
   * Not a pure read: it can finish the current animation and clear layer timestamps, and
   * captureStartScale calls it for its side values too.
   */
  private fun updateFrame(uptimeMillis: Long): PhotonButtonMotionFrame {
    // Deferred animations hold at their offset. Otherwise the value is clock plus offset, floored
    // at zero.
    val elapsedMillis =
      if (deferStart) {
        elapsedOffsetMillis
      } else {
        (uptimeMillis - animationStartMillis + elapsedOffsetMillis).coerceAtLeast(0L)
      }
    lastProgressElapsed = elapsedMillis
    val frame =
      when (currentAnimation) {
        PhotonButtonAnimation.Hero -> ButtonAnimator.buildFrame(baseAppearance, size, elapsedMillis)
        PhotonButtonAnimation.ModeChange -> {
          val step = ButtonAnimator.visibilityStep(elapsedMillis)
          ButtonAnimator.buildIdleFrame(size, elapsedMillis)
            .copy(
              newStateAlpha = ButtonAnimator.rippleProgress(elapsedMillis),
              contentStateAlphaOverride = step,
            )
        }
        PhotonButtonAnimation.OnClick -> buildReleaseFrame(uptimeMillis, elapsedMillis)
        // Loading combines the loader clock with an optional on-click clock, see
        // composeLoadingFrame.
        PhotonButtonAnimation.Loading ->
          composeLoadingFrame(
            loaderElapsedMillis = getLoaderElapsed(uptimeMillis),
            onClickElapsedMillis = loaderDelayedFrame?.let { (uptimeMillis - it).coerceAtLeast(0L) },
          )
        PhotonButtonAnimation.Idle -> PhotonButtonMotionFrame()
      } .applyPendingHeight(pendingHeight, elapsedMillis, currentAnimation == PhotonButtonAnimation.Hero)
    // Loading frames keep their own background alpha. Other animations fade the captured offset
    // toward zero.
    var result = if (currentAnimation == PhotonButtonAnimation.Loading || pendingOffset <= 0f) frame
      else frame.copy(loaderBackgroundAlpha = pendingOffset * (1f - ButtonAnimator.settleProgress(elapsedMillis)))
    // The finishing frame is still drawn from the ended animation, with the overlay base
    // transition switched off, before the state returns to Idle.
    if (isAnimationFinished(elapsedMillis)) {
      // An OnClick that ends within 251 ms of its start keeps its tap times, so a following Hero
      // request still counts as a repeat tap.
      val preserveTapTimes = currentAnimation == PhotonButtonAnimation.OnClick &&
        onClickStartMillis?.let { (uptimeMillis - it) in 0L until 251L } == true
      result = result.copy(hasOverlayBaseTransition = false)
      currentAnimation = PhotonButtonAnimation.Idle
      elapsedOffsetMillis = 0L
      pendingHeight = null
      pendingOffset = 0f
      resetPressState()
      if (!preserveTapTimes) {
        tapDownMillis = null
        onClickStartMillis = null
      }
    }
    // Layers apply in the order press release, container, height pulse. They run even while Idle.
    return result.applyPressFrame(uptimeMillis).applyContainerDelay(uptimeMillis)
      .applyHeightPulse(uptimeMillis)
  }

  /**
   * While the press is held, the frame follows the press time clamped to 0..165 ms.
   */
  private fun buildReleaseFrame(uptimeMillis: Long, elapsedMillis: Long): PhotonButtonMotionFrame {
    val pressStartMillis = pressStartMillis
    if (pressStartMillis != null) {
      return buildHeroFrame((uptimeMillis - pressStartMillis).coerceIn(0L,133 + 32L))
    }
    val releaseMillis = releaseMillis
    val releaseFrame = releaseFrame
    // After release, the frozen release frame eases toward rest by riseProgress since the release:
    // content alpha toward 1, blur and shadows toward 0.
    if (releaseMillis != null && releaseFrame != null) {
      val progress = ButtonAnimator.riseProgress((uptimeMillis - releaseMillis).coerceAtLeast(0L))
      return releaseFrame.copy(
        contentAlpha = interpolate(releaseFrame.contentAlpha, 1f, progress),
        contentBlurDp = interpolate(releaseFrame.contentBlurDp, 0f, progress),
        innerShadow1Alpha = interpolate(releaseFrame.innerShadow1Alpha, 0f, progress),
        innerShadow1SizeDp = interpolate(releaseFrame.innerShadow1SizeDp, 0f, progress),
        innerShadow1BlurDp = interpolate(releaseFrame.innerShadow1BlurDp, 0f, progress),
        innerShadow2Alpha = interpolate(releaseFrame.innerShadow2Alpha, 0f, progress),
        innerShadow2SizeDp = interpolate(releaseFrame.innerShadow2SizeDp, 0f, progress),
        innerShadow2BlurDp = interpolate(releaseFrame.innerShadow2BlurDp, 0f, progress),
      )
    }
    return ButtonAnimator.buildIdleFrame(size, elapsedMillis)
  }

  private fun buildHeroFrame(elapsedMillis: Long): PhotonButtonMotionFrame {
    val frame = ButtonAnimator.buildIdleFrame(size, elapsedMillis)
    // Inner shadows come from the Hero frame only for a Hero motion on a Neutral appearance.
    if (motion != ButtonMotion.Hero || appearance != Appearance.Neutral) return frame
    val hero = ButtonAnimator.buildFrame(appearance, size, elapsedMillis)
    return frame.copy(
      innerShadow1Alpha = hero.innerShadow1Alpha,
      innerShadow1SizeDp = hero.innerShadow1SizeDp,
      innerShadow1BlurDp = hero.innerShadow1BlurDp,
      innerShadow2Alpha = hero.innerShadow2Alpha,
      innerShadow2SizeDp = hero.innerShadow2SizeDp,
      innerShadow2BlurDp = hero.innerShadow2BlurDp,
    )
  }

  /**
   * True for a Hero request within 0..250 ms of OnClick start, with a tap recorded, while the
   * state machine has no pending Hero transition.
   */
  private fun isRepeatTap(nextAnimation: PhotonButtonAnimation, uptimeMillis: Long): Boolean {
    return nextAnimation == PhotonButtonAnimation.Hero &&
      tapDownMillis != null &&
      onClickStartMillis?.let { (uptimeMillis - it) in 0L until 251L } == true &&
      !stateMachine.isPendingHeroTransition()
  }

  private fun startHeroFromTap(uptimeMillis: Long) {
    val tapStart = tapDownMillis ?: return
    currentAnimation = PhotonButtonAnimation.Hero
    // Backdates the start to the tap, but by at most 165 ms. A tap at 1000 and now 1200 gives
    // max(1000, 1035) = 1035.
    animationStartMillis = maxOf(tapStart, uptimeMillis - 165L)
    deferStart = false
    elapsedOffsetMillis = 0L
    resetPressState()
    tapDownMillis = null
    onClickStartMillis = null
    currentFrame = updateFrame(uptimeMillis)
    progressListener?.invoke(animationStartMillis)
  }

  /**
   * ModeChange inside the tap window starts at the time since the tap, capped at 165. With tapDown
   * 900, onClickStart 1000 and now 1200, 300 becomes 165.
   */
  private fun getRepeatOffset(nextAnimation: PhotonButtonAnimation, uptimeMillis: Long) =
    if (nextAnimation == PhotonButtonAnimation.ModeChange &&
        onClickStartMillis?.let { (uptimeMillis - it) in 0L until 251L } == true &&
        tapDownMillis != null
    ) {
      (uptimeMillis - tapDownMillis!!).coerceIn(0L, 165L)
    } else {
      0L
    }

  private fun releasePress(uptimeMillis: Long) {
    val pressStartMillis = pressStartMillis
    // With no press there is nothing to release. A press whose OnClick was replaced is simply
    // forgotten.
    if (pressStartMillis == null) return
    if (currentAnimation != PhotonButtonAnimation.OnClick) {
      this.pressStartMillis = null
      return
    }
    // A press held 400 ms clamps to 165.
    val elapsedMillis = (uptimeMillis - pressStartMillis).coerceIn(0L,133 + 32L)
    val releaseFrame = buildHeroFrame(elapsedMillis)
    this.pressStartMillis = null
    lastDelayMillis = elapsedMillis
    releaseMillis = uptimeMillis
    this.releaseFrame = releaseFrame
    // Restarts the clock so isAnimationFinished ends OnClick 165 ms after the release.
    animationStartMillis = uptimeMillis
    elapsedOffsetMillis = 0L
    deferStart = false
    currentFrame = updateFrame(uptimeMillis)
  }

  /**
   * Zero when no loader start is recorded.
   */
  private fun getLoaderElapsed(uptimeMillis: Long) =
    loaderStartMillis?.let { (uptimeMillis - it).coerceAtLeast(0L) } ?: 0L

  private fun composeLoadingFrame(
    loaderElapsedMillis: Long,
    onClickElapsedMillis: Long?,
  ): PhotonButtonMotionFrame {
    // The idle part is capped at 131+34 = 165 ms and then holds, while the loader part keeps
    // running.
    val idle = ButtonAnimator.buildIdleFrame(size, (onClickElapsedMillis ?: loaderElapsedMillis).coerceAtMost(131 + 34L))
    val loader = ButtonAnimator.buildLoadingFrame(size, loaderElapsedMillis)
    // Overlay draws the ellipse under the content with the loader background alpha. Other
    // appearances draw it over the content with a background alpha of zero.
    val isOverlay = appearance == Appearance.Overlay
    return idle.copy(
      contentBlurDp = idle.contentBlurDp,
      newStateAlpha = if (stateMachine.hasPendingModeChange()) 0f else idle.newStateAlpha,
      basePhotonAlpha = loader.basePhotonAlpha,
      isLoader = loader.isLoader,
      ellipseOverContent = !isOverlay,
      baseBackgroundColorProgress = loader.baseBackgroundColorProgress,
      hasOverlayBaseTransition = loader.hasOverlayBaseTransition,
      loaderBackgroundAlpha = if (isOverlay) loader.loaderBackgroundAlpha else 0f,
      ellipseAlpha = loader.ellipseAlpha,
      ellipseWidthFraction = loader.ellipseWidthFraction,
      ellipseHeightFraction = loader.ellipseHeightFraction,
      ellipseBlurDp = loader.ellipseBlurDp,
      ellipseIsOval = loader.ellipseIsOval,
    )
  }

  /**
   * Returns a start instant, not a duration. Hero and ModeChange give the effective start, Loading
   * gives now, OnClick gives the press, tap or animation start, and Idle gives null. settleTime
   * uses it.
   */
  private fun getAnimationElapsed(uptimeMillis: Long) =
    when (currentAnimation) {
      PhotonButtonAnimation.Hero,
      PhotonButtonAnimation.ModeChange,
      -> (if (deferStart) uptimeMillis - elapsedOffsetMillis else animationStartMillis - elapsedOffsetMillis)
      PhotonButtonAnimation.Loading -> uptimeMillis
      PhotonButtonAnimation.OnClick -> pressStartMillis ?: tapDownMillis ?: animationStartMillis
      PhotonButtonAnimation.Idle -> null
    }

  /**
   * Time since the press or tap during OnClick. Null otherwise, or when neither is recorded.
   */
  private fun getClickElapsed(uptimeMillis: Long): Long? {
    if (currentAnimation != PhotonButtonAnimation.OnClick) return null
    return (uptimeMillis - (pressStartMillis ?: tapDownMillis ?: return null)).coerceAtLeast(0L)
  }

  // Start of the current press, or of a recent tap that is still within its window.
  private fun getTapStartMillis(uptimeMillis: Long): Long? {
    val pressStartMillis = pressStartMillis
    // Clamped to at most 165 ms ago: a press at 1000 with now 1300 gives 1135.
    if (pressStartMillis != null) return pressStartMillis.coerceAtLeast(uptimeMillis - 165L)
    return tapDownMillis?.takeIf { (uptimeMillis - it) in 0L until 331L }
  }

  /**
   * Hero ends at 950 ms on Overlay and 785 ms otherwise. ModeChange ends at 330 ms. Idle and
   * Loading never end by time.
   */
  private fun isAnimationFinished(elapsedMillis: Long) =
    when (currentAnimation) {
      PhotonButtonAnimation.Hero ->
        elapsedMillis >= (if (baseAppearance == Appearance.Overlay) 950L else 785L)
      PhotonButtonAnimation.ModeChange -> elapsedMillis >= 60L + 97 + 48L + 125
      PhotonButtonAnimation.Idle,
      PhotonButtonAnimation.Loading,
      -> false
      // A held press never ends. After release OnClick lasts 165 ms, and otherwise 330 ms.
      PhotonButtonAnimation.OnClick ->
        when {
          pressStartMillis != null -> false
          releaseMillis != null -> elapsedMillis >= 32L + 133
          else -> elapsedMillis >= 32L + 133 + 48L + 117
        }
    }

  private fun startAnimation(
    nextAnimation: PhotonButtonAnimation,
    uptimeMillis: Long,
    elapsedOffsetMillis: Long,
    deferStart: Boolean,
  ) {
    // An Idle request leaves the current animation running.
    if (nextAnimation == PhotonButtonAnimation.Idle) return
    // The capture must run first, since it reads the outgoing animation's frame.
    captureStartScale(nextAnimation, uptimeMillis)
    // Read before the press state is cleared below.
    val tapStart = getTapStartMillis(uptimeMillis)
    currentAnimation = nextAnimation
    animationStartMillis = uptimeMillis
    this.deferStart = deferStart
    this.elapsedOffsetMillis = elapsedOffsetMillis
    // Only OnClick keeps the press and tap times.
    if (nextAnimation != PhotonButtonAnimation.OnClick) {
      resetPressState()
      tapDownMillis = null
      onClickStartMillis = null
    }
    if (nextAnimation == PhotonButtonAnimation.Loading) {
      loaderDelayedFrame = clampStartTime(tapStart, uptimeMillis)
    }
    currentFrame = updateFrame(uptimeMillis)
    // Deferred starts notify the listener from advance instead.
    if (
      !deferStart &&
        (nextAnimation == PhotonButtonAnimation.Hero ||
          nextAnimation == PhotonButtonAnimation.ModeChange)
    ) {
      progressListener?.invoke(uptimeMillis - elapsedOffsetMillis)
    }
  }

  private fun captureStartScale(
    nextAnimation: PhotonButtonAnimation,
    uptimeMillis: Long,
  ) {
    // && binds tighter than ||, so capture happens when leaving Loading for any animation, or when
    // pendingHeight is already set and Hero or ModeChange follows.
    val shouldCapture =
      currentAnimation == PhotonButtonAnimation.Loading ||
        pendingHeight != null &&
        (nextAnimation == PhotonButtonAnimation.Hero ||
          nextAnimation == PhotonButtonAnimation.ModeChange)
    pendingOffset = if (shouldCapture) updateFrame(uptimeMillis).loaderBackgroundAlpha else 0f
    val scale =
      if (nextAnimation == PhotonButtonAnimation.Loading || shouldCapture) {
        updateFrame(uptimeMillis).contentBlurDp
      } else {
        0f
      }
    // Kept only when captured and the next animation is OnClick, Hero or ModeChange. Otherwise it
    // is null.
    pendingHeight =
      scale.takeIf {
        shouldCapture &&
          (nextAnimation == PhotonButtonAnimation.OnClick ||
            nextAnimation == PhotonButtonAnimation.Hero ||
            nextAnimation == PhotonButtonAnimation.ModeChange)
      }
  }

  /**
   * Also resets motion to OnClick.
   */
  private fun resetPressState() {
    pressStartMillis = null
    releaseMillis = null
    releaseFrame = null
    lastDelayMillis = null
    motion = ButtonMotion.OnClick
  }

  private fun PhotonButtonMotionFrame.applyPressFrame(uptimeMillis: Long): PhotonButtonMotionFrame {
    val pressReleaseMillis = pressReleaseMillis ?: return this
    // A timestamp in the future floors to 0, holding the exit layer at its start.
    val elapsedMillis = (uptimeMillis - pressReleaseMillis).coerceAtLeast(0L)
    val releaseFrame = ButtonAnimator.buildExitFrame(elapsedMillis)
    // The layer still applies to this frame after being cleared.
    if (elapsedMillis >= 432L) this@ButtonAnimator2.pressReleaseMillis = null
    // On this branch, only container blur and width come from the exit frame, plus a content state
    // step taken from the click clock when there is one.
    if (hasPendingFrame) {
      return copy(
        contentStateAlphaOverride = getClickElapsed(uptimeMillis)?.let { ButtonAnimator.visibilityStep(it) }
          ?: contentStateAlphaOverride,
        containerBlurDp = releaseFrame.containerBlurDp,
        widthFraction = releaseFrame.widthFraction,
      )
    }
    // When Idle, content alpha and blur follow the idle frame. During another animation the larger
    // blur wins.
    val idle = currentAnimation == PhotonButtonAnimation.Idle
    val idleFrame = ButtonAnimator.buildIdleFrame(size, elapsedMillis)
    return copy(
      contentAlpha = if (idle) idleFrame.contentAlpha else contentAlpha,
      contentBlurDp = if (idle) idleFrame.contentBlurDp else maxOf(contentBlurDp, idleFrame.contentBlurDp),
      contentStateAlphaOverride =
        if (idle) ButtonAnimator.visibilityStep(elapsedMillis) else contentStateAlphaOverride,
      containerBlurDp = releaseFrame.containerBlurDp,
      widthFraction = releaseFrame.widthFraction,
    )
  }

  private fun PhotonButtonMotionFrame.applyContainerDelay(uptimeMillis: Long): PhotonButtonMotionFrame {
    val containerStartMillis = containerStartMillis ?: return this
    // Negative until the delay has passed.
    val containerElapsedMillis = uptimeMillis - containerStartMillis - containerDelayMillis
    // Durations: 91+24+215+20 = 350 ms when following layout, otherwise 125+48+97+45 = 315 ms.
    val containerDuration = if (containerFollowsLayout) 91 + 24L + 215 + 20L else 125 +
      48L + 97 + 45L
    val containerBlur =
      if (containerFollowsLayout) ButtonAnimator.bounceOffset(containerElapsedMillis)
      else ButtonAnimator.buildExitFrame(117L + containerElapsedMillis).containerBlurDp
    // Cleared after its duration, but this frame still gets the layer's blur.
    if (containerElapsedMillis >= containerDuration) {
      this@ButtonAnimator2.containerStartMillis = null
    }
    return copy(containerBlurDp = maxOf(containerBlurDp, containerBlur))
  }

  private fun PhotonButtonMotionFrame.applyHeightPulse(uptimeMillis: Long): PhotonButtonMotionFrame {
    val widthChangeMillis = widthChangeMillis ?: return this
    val elapsedMillis = (uptimeMillis - widthChangeMillis).coerceAtLeast(0L)
    // The pulse lasts 330 ms from the width change.
    if (elapsedMillis >= 330L) {
      this@ButtonAnimator2.widthChangeMillis = null
      return this
    }
    val blur = ButtonAnimator.buildIdleFrame(size, elapsedMillis).contentBlurDp
    // The content state step is shown only with no exit layer, while Idle or OnClick.
    val showStateChange = (pressReleaseMillis == null) &&
      (currentAnimation == PhotonButtonAnimation.Idle || currentAnimation == PhotonButtonAnimation.OnClick)
    return copy(
      contentBlurDp = maxOf(contentBlurDp, blur),
      contentStateAlphaOverride =
        if (showStateChange) ButtonAnimator.visibilityStep(elapsedMillis) else contentStateAlphaOverride,
    )
  }

  /**
   * Computes the exit layer's start. With Hero started at 1000 and now 1050: max(1050, 1000+165) -
   * 117 = 1048. Loading gives now. Idle gives now and clears hasPendingFrame.
   */
  private fun settleTime(uptimeMillis: Long) =
    getAnimationElapsed(uptimeMillis)?.let { elapsed ->
      hasPendingFrame = true
      val enterDuration = if (currentAnimation == PhotonButtonAnimation.Hero ||
        currentAnimation == PhotonButtonAnimation.ModeChange
      ) {
        32L + 133
      } else {
        32L + 85
      }
      val resumeElapsed = maxOf(uptimeMillis, elapsed + enterDuration)
      resumeElapsed - 32L - 85
    } ?: run {
      hasPendingFrame = false
      uptimeMillis
    }
}
