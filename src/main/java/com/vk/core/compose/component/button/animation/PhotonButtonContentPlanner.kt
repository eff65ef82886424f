/*
 * Turns a motion frame into a content draw plan: the alphas of the retained and current layers,
 * and the blur for their composite. Blur settings carry across a layer swap through inheritFrom
 * and are dropped by clearInherited or reset. Without an inherited blur plan whose amount plus
 * extra exceeds 0.0001, buildPlan yields at most the current layer, drawn at the frame's content
 * alpha, with the frame's own blur.
 */
package com.vk.core.compose.component.button.animation

internal class PhotonButtonContentPlanner {

    private companion object;

    private var inheritedBlur: PhotonButtonBlurPlan? = null
    private var inheritedSourceBlur: Float = 0f

    fun inheritFrom(plan: PhotonButtonContentDrawPlan, resetInheritedSourceBlur: Boolean) {
        inheritedBlur = plan.blurSource.inheritedBlur
        // With a zero source blur and a non-negative frame blur, resolveBlur holds the frame blur
        // instead of fading down from the previous plan's blurDp.
        inheritedSourceBlur = if (resetInheritedSourceBlur) 0f else plan.blurDp
    }

    fun buildPlan(
        frame: PhotonButtonMotionFrame,
        preserveVisibleComposite: Boolean,
    ): PhotonButtonContentDrawPlan {
        val blurPlan = inheritedBlur
        val isHandoffActive = blurPlan.hasContentHandoff
        val alpha = if (isHandoffActive) {
            frame.contentStateAlpha.coerceIn(0f, 1f)
        } else {
            1f
        }
        val blurDp = resolveBlur(
            frame = frame,
            stateAlpha = alpha,
            preserveSource = preserveVisibleComposite && isHandoffActive,
        )
        val layers = mutableListOf<PhotonButtonContentLayerDraw>()

        val contentScale = frame.contentAlpha.coerceIn(0f, 1f)
        val preserveState = preserveVisibleComposite && isHandoffActive
        // Example with amount 0.5, extra 0.4, state alpha 0.25 and content alpha 1: the
        // visibilities are 0.75 and 0.25, the motion blur is 0.375 and the extra is 0.225. Current
        // then gets 0.25 + 0.375 * 0.75 = 0.53125, and Retained gets 0.225 / 0.46875 = 0.48.
        val currentVisibility = if (preserveState) 0f else (1f - alpha) * contentScale
        val retainedVisibility = if (preserveState) 1f else alpha * contentScale
        val inputMotionBlur = blurPlan?.amount.orZero() * currentVisibility
        val extraMotionBlur = blurPlan?.extra.orZero() * currentVisibility * (1f - retainedVisibility)
        val retainedAlpha = (retainedVisibility + inputMotionBlur * (1f - retainedVisibility)).coerceIn(0f, 1f)
        val currentAlpha = 1f - retainedAlpha
        val retainedBlurAlpha = if (currentAlpha > 0.0001f) {
            (extraMotionBlur / currentAlpha).coerceIn(0f, 1f)
        } else {
            0f
        }

        if (retainedBlurAlpha > 0.0001f) {
            layers += PhotonButtonContentLayerDraw(PhotonButtonContentLayer.Retained, retainedBlurAlpha)
        }
        if (retainedAlpha > 0.0001f) {
            layers += PhotonButtonContentLayerDraw(PhotonButtonContentLayer.Current, retainedAlpha)
        }

        return PhotonButtonContentDrawPlan(
            layers = layers,
            blurDp = blurDp,
        )
    }

    private fun resolveBlur(
        frame: PhotonButtonMotionFrame,
        stateAlpha: Float,
        preserveSource: Boolean,
    ): Float {
        val blurPlan = inheritedBlur
        if (!blurPlan.hasContentHandoff) return frame.contentBlurDp
        if (preserveSource) return inheritedSourceBlur
        if (frame.hasOverlayContentHandoff) return frame.contentBlurDp
        val startBlur = maxOf(inheritedSourceBlur, frame.contentBlurDp)
        // Moves from the larger of the inherited and frame blur toward the frame blur as
        // stateAlpha goes from 0 to 1. For example, inherited 8, frame 2 and alpha 0.5 give 5.
        return startBlur + (frame.contentBlurDp - startBlur) * stateAlpha
    }

    fun reset() {
        clearInherited()
    }

    fun clearInherited() {
        inheritedBlur = null
        inheritedSourceBlur = 0f
    }

    private val PhotonButtonBlurPlan?.hasContentHandoff: Boolean
        get() = this != null && amount + extra > 0.0001f

    private fun Float?.orZero(): Float {
        return this ?: 0f
    }
}
