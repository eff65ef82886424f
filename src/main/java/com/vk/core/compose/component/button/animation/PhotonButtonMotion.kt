/*
 * Keeps a Compose button's animation controller in step with its inputs and supplies the math its
 * frames use. rememberPhotonButtonMotion keeps one controller per composition and pushes size,
 * appearance, style and loading into it after each composition. It also forwards press changes and
 * starts a frame pump that advances the controller while it is active. The pump restarts whenever
 * the controller's revision changes, and with animations off it drives the controller to its end
 * in two updates. The remaining functions are small pure helpers, exposed as internal wrappers
 * over private implementations.
 */
package com.vk.core.compose.component.button.animation

import ui.alpha.DisabledAlpha
import android.animation.ValueAnimator
import android.os.SystemClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonMotion
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.ButtonStyle
import com.vk.design.tiers.CurrentDesignEffects
import kotlin.math.max
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import motion.CubicBezierToken
import motion.SmoothEasingDefaults
import motion.toBezier
import ui.photonbutton.PhotonButtonSizeSpec
import ui.photonbutton.PhotonButtonSizes

/**
 * Built once when the file loads and handed out by getDefaultSpec.
 */
private val defaultSpec = SmoothEasingDefaults.easeInOutSmooth.toBezier()
/**
 * Used instead of any target fill that is translucent or light; see pickFallbackFill.
 */
private val fallbackFill = Color(0xFFF7F7F7)

/**
 * This and the next five functions are thin internal wrappers over the private helpers below.
 */
internal fun withStartBlur(
    frame: PhotonButtonMotionFrame,
    startBlurDp: Float?,
    elapsedMillis: Long,
    isHero: Boolean,
): PhotonButtonMotionFrame {
    return applyStartBlur(frame, startBlurDp, elapsedMillis, isHero)
}

internal fun computeStartedAt(startedAtMillis: Long?, uptimeMillis: Long): Long? =
    coerceStartedAt(startedAtMillis, uptimeMillis)

internal fun getDefaultSpec(): CubicBezierToken = defaultSpec

internal fun resolveFill(targetFill: Color): Color = pickFallbackFill(targetFill)

internal fun interpolate(start: Float, end: Float, fraction: Float): Float = lerp(start, end, fraction)

internal fun resolveSizeSpec(size: ButtonSize): PhotonButtonSizeSpec = sizeSpec(size)

private fun applyStartBlur(
    frame: PhotonButtonMotionFrame,
    startBlurDp: Float?,
    elapsedMillis: Long,
    isHero: Boolean,
): PhotonButtonMotionFrame {
    // With no start blur, the frame comes back unchanged.
    val startBlur =
        startBlurDp ?: return frame
    // Blur fades from startBlur toward 0 as settle progress grows; e.g. 8 dp at progress 0.25
    // gives 6 dp.
    val blur =
        lerp(
            start = startBlur,
            end = 0f,
            fraction = ButtonAnimations.settleProgress(elapsedMillis),
        )
    // Hero buttons keep the larger of the frame's own blur and the start blur, so it never lowers
    // theirs; other buttons take the start blur as is.
    return frame.copy(
        contentBlurDp = if (isHero) max(frame.contentBlurDp, blur) else blur,
    )
}

/**
 * Custom colors always animate as Accent, whatever appearance was requested.
 */
internal fun resolveMotionAppearance(
    appearance: ButtonAppearance,
    hasCustomColors: Boolean,
): ButtonAppearance = if (hasCustomColors) ButtonAppearance.Accent else appearance

private fun coerceStartedAt(startedAtMillis: Long?, uptimeMillis: Long): Long? {
    if (startedAtMillis == null) return null
    // Caps the start at 165 ms before now; e.g. start 1000 at uptime 1100 becomes 935, while start
    // 900 stays.
    return startedAtMillis.coerceAtMost(maximumValue = uptimeMillis - 165L)
}

private fun pickFallbackFill(targetFill: Color): Color {
    // Keeps the target only if it is at least half opaque and dark; e.g. opaque black is kept,
    // while white or a 30% alpha color gets the fallback.
    return if (targetFill.alpha >= 0.5f && targetFill.luminance() < 0.5f) {
        targetFill
    } else {
        fallbackFill
    }
}

private fun lerp(start: Float, end: Float, fraction: Float): Float {
    // The fraction is clamped, so lerp(2, 10, 1.5) returns 10 rather than extrapolating.
    val progress = fraction.coerceIn(minimumValue = 0f, maximumValue = 1f)
    return start + (end - start) * progress
}

internal fun scaleTrackAlpha(trackAlpha: Float, enabled: Boolean): Float {
    return trackAlpha * DisabledAlpha.alphaFor(enabled)
}

/**
 * When animations are disabled, jumps the controller straight to its end frame.
 * Otherwise pumps frames while the controller is active; each new animation version restarts the loop.
 */
internal suspend fun pumpPhotonButtonMotionFrames(
    controller: ButtonAnimationController,
    animationVersions: Flow<Int>,
    frameTime: suspend () -> Long,
    enabled: () -> Boolean = ::areAnimationsEnabled,
) {
    // collectLatest cancels the running loop as soon as a new version arrives, so only one pump
    // runs at a time.
    animationVersions.collectLatest {
        if (!enabled()) {
            // frameTime is sampled once, and the second update adds 10,000 ms to it instead of
            // waiting for a real frame.
            val target = frameTime()
            controller.updateFrame(target)
            controller.updateFrame(target + 10_000L)
            return@collectLatest
        }

        // Each pass suspends in frameTime until the next frame; once the controller goes inactive
        // the loop ends and waits for the next version.
        while (controller.isActive) {
            controller.updateFrame(frameTime())
        }
    }
}

/**
 * Motion runs only when both the system animator setting and the design effects allow it.
 */
private fun areAnimationsEnabled(): Boolean =
    ValueAnimator.areAnimatorsEnabled() &&
        CurrentDesignEffects.effects.isMotionEnabled

@Composable
internal fun rememberPhotonButtonMotion(
    buttonSize: ButtonSize,
    buttonStyle: ButtonStyle,
    buttonAppearance: ButtonAppearance,
    motion: ButtonMotion,
    pressed: Boolean,
    loading: Boolean,
): ButtonAnimationController {
    // Created once from the first size, style and appearance; later changes reach it only through
    // the SideEffect.
    val controller = remember { ButtonAnimationController(buttonSize, buttonStyle, buttonAppearance) }
    SideEffect {
        updatePhotonButtonMotion(controller, buttonSize, buttonAppearance, buttonStyle, loading)
    }
    // Re-runs on each change of pressed, reporting it with the current uptime.
    LaunchedEffect(pressed) {
        controller.onPressChanged(pressed, SystemClock.uptimeMillis(), motion)
    }
    // Keyed on the controller, so the pump lasts as long as this composable; snapshotFlow emits
    // each time revision changes.
    LaunchedEffect(controller) {
        pumpPhotonButtonMotionFrames(
            controller = controller,
            animationVersions = snapshotFlow { controller.revision },
            frameTime = {
                withFrameNanos { }
                SystemClock.uptimeMillis()
            },
        )
    }
    return controller
}

private fun updatePhotonButtonMotion(
    controller: ButtonAnimationController,
    size: ButtonSize,
    appearance: ButtonAppearance,
    style: ButtonStyle,
    loading: Boolean,
) {
    controller.updateSizeAndAppearance(size, appearance)
    controller.updateLoading(style, loading, SystemClock.uptimeMillis())
}

/**
 * The when has no else branch, so it covers every ButtonSize.
 */
private fun sizeSpec(buttonSize: ButtonSize): PhotonButtonSizeSpec = when (buttonSize) {
    ButtonSize.Small -> PhotonButtonSizes.smallSpec
    ButtonSize.Medium -> PhotonButtonSizes.mediumSpec
    ButtonSize.Large -> PhotonButtonSizes.largeSpec
}
