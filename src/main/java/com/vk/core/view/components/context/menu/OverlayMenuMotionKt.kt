/*
 * Pure computations behind the overlay menu's press motion: translationZ per motion type and
 * source appearance, the scale to press to, the visual state to start from, which ancestors need
 * raising, and conversions between integer Rects and float motion bounds. pressedVisualState reads
 * the view's current scale, blur and corner radius, so a press already in progress continues from
 * its present values. Only computeTranslationZ reads global state, namely the current design
 * effects.
 */
package com.vk.core.view.components.context.menu

import android.graphics.Rect
import com.vk.design.motion.api.OverlayMenuMotionType
import com.vk.design.motion.api.OverlayMenuSourceAppearance
import com.vk.design.tiers.CurrentDesignEffects
import kotlin.math.roundToInt

private fun computeTranslationZ(type: OverlayMenuMotionType, appearance: OverlayMenuSourceAppearance): Float {
    // With elevation effects off, no type gets a lift.
    if (!CurrentDesignEffects.effects.isElevationEnabled()) return 0f
    // Для Zoom: translationZ = 0
    if (type == OverlayMenuMotionType.Zoom) return 0f
    // Для Base с Original фоном — translationZ = 0
    if (type == OverlayMenuMotionType.Base && appearance == OverlayMenuSourceAppearance.Original) return 0f
    // Остальные случаи — поднимаем translationZ
    return 10f
}

internal fun motionTranslationZ(type: OverlayMenuMotionType, appearance: OverlayMenuSourceAppearance): Float =
    computeTranslationZ(type, appearance)

internal fun scaleFor(type: OverlayMenuMotionType, pressedScale: Float): Float =
    when (type) {
        OverlayMenuMotionType.Base, OverlayMenuMotionType.Transition -> pressedScale
        OverlayMenuMotionType.Zoom -> 1f
    }

internal fun pressedVisualState(
    currentScaleX: Float,
    currentScaleY: Float,
    originalScaleX: Float,
    originalScaleY: Float,
    currentBlurDp: Float,
    currentCornerRadiusDp: Float,
    type: OverlayMenuMotionType,
    pressedScale: Float,
    appearance: OverlayMenuSourceAppearance
): OverlayMenuPressVisualState {
    // Scale is measured against the original scale, so a view with a non-unit base scale still
    // counts as at rest. A zero original avoids division by zero and counts as 1.
    val currentRelativeScaleX = if (originalScaleX == 0f) 1f else currentScaleX / originalScaleX
    val currentRelativeScaleY = if (originalScaleY == 0f) 1f else currentScaleY / originalScaleY

    // Any departure from the resting values means a motion is already applied.
    val motionApplied = currentRelativeScaleX != 1f ||
        currentRelativeScaleY != 1f ||
        currentBlurDp != 0f ||
        currentCornerRadiusDp != 0f

    if (!motionApplied) {
        // For a fresh press the target is pressedScale with no blur, and Zoom alone starts with a
        // 14dp corner radius.
        return OverlayMenuPressVisualState(
            scaleX = pressedScale,
            scaleY = pressedScale,
            blurDp = 0f,
            cornerRadiusDp = if (type == OverlayMenuMotionType.Zoom) {
                14f
            } else {
                0f
            }
        )
    }

    // Otherwise the current relative values are kept, so scaleX 0.9 over an original of 1.0
    // returns 0.9 and the animation resumes without a jump.
    return OverlayMenuPressVisualState(
        scaleX = currentRelativeScaleX,
        scaleY = currentRelativeScaleY,
        blurDp = currentBlurDp,
        cornerRadiusDp = currentCornerRadiusDp
    )
}

internal fun ancestorLayers(
    pressedBounds: OverlayMenuMotionBounds,
    ancestorBounds: List<OverlayMenuMotionBounds>
): List<OverlayMenuPressedAncestorLayer> {
    // Ancestors are walked in the given order. Each one that doesn't fully contain the pressed
    // bounds gets shouldRaiseZ true, and the walk stops after the first one that contains them,
    // which gets false. Example: [clips, contains, contains] yields [true, false].
    return buildList {
        for (bounds in ancestorBounds) {
            val fullyContains = bounds.contains(pressedBounds)
            add(OverlayMenuPressedAncestorLayer(shouldRaiseZ = !fullyContains))
            if (fullyContains) break
        }
    }
}

/** translationZ, поднимающий view над соседями, но не ниже исходного */
internal fun elevatedTranslationZ(
    originalTranslationZ: Float,
    elevation: Float,
    maxSiblingZ: Float,
    density: Float
): Float = kotlin.math.max(
    originalTranslationZ,
    maxSiblingZ - elevation + density.coerceAtLeast(1f)
)

/** Преобразует Rect (int) в OverlayMenuMotionBounds (float) */
private fun rectToBounds(rect: Rect) = OverlayMenuMotionBounds(
    rect.left.toFloat(), rect.top.toFloat(), rect.right.toFloat(), rect.bottom.toFloat()
)

/** Преобразует OverlayMenuMotionBounds (float) в Rect (int) */
private fun toRoundedRect(bounds: OverlayMenuMotionBounds) = android.graphics.Rect(
    bounds.left.roundToInt(),
    bounds.top.roundToInt(),
    bounds.right.roundToInt(),
    bounds.bottom.roundToInt()
)

/** Расширение Rect -> OverlayMenuMotionBounds */
internal fun android.graphics.Rect.toMotionBounds() = rectToBounds(this)

/** Расширение OverlayMenuMotionBounds -> Rect */
internal fun OverlayMenuMotionBounds.toRect() = toRoundedRect(this)

/** Проверяет, истёк ли таймаут long-press */
internal fun isLongPress(downTimeMillis: Long, eventTimeMillis: Long, longPressTimeoutMillis: Long): Boolean =
    eventTimeMillis - downTimeMillis >= longPressTimeoutMillis

/** Вычисляет bounds view без scale, с центром по положению после transform */
internal fun boundsFromTransform(
    transformedLeft: Float,
    transformedTop: Float,
    width: Float,
    height: Float,
    scaleX: Float,
    scaleY: Float
): OverlayMenuMotionBounds {
    // The transformed left/top plus half the scaled size gives the visual center, and the unscaled
    // size is laid out around it. Example: left 10, width 100 and scaleX 0.8 give center 50, so
    // the bounds are 0..100.
    val centerX = transformedLeft + width * scaleX / 2f
    val centerY = transformedTop + height * scaleY / 2f
    return OverlayMenuMotionBounds(
        left = centerX - width / 2f,
        top = centerY - height / 2f,
        right = centerX + width / 2f,
        bottom = centerY + height / 2f
    )
}
