/*
 * Tracks, for each onboarding step, the root-space rectangle of its target and a requester that
 * can scroll that target into view. The modifier returned by modifierFor registers the requester
 * and a node that keeps the rectangle current through setRect and removeRect. Rectangles are held
 * in snapshot state, so composables reading them update when a target moves. Requesters are kept
 * in a plain map, created on first request and never removed.
 */
package team.vk.cloud.cleanup.impl.focus

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect

/**
 * Координаты «дыр» для каждого шага онбординга.
 *
 * Координаты складываются через [modifierFor].
 */
class FocusTargets {

    private val rectsByStep = mutableStateMapOf<CleanupFocusStep, Rect>()
    private val relocationRequesters = LinkedHashMap<CleanupFocusStep, BringIntoViewRequester>()

    fun getRect(step: CleanupFocusStep): Rect? = rectsByStep[step]

    suspend fun bringIntoView(step: CleanupFocusStep) {
        // Does nothing if modifierFor was never called for this step.
        relocationRequesters[step]?.bringIntoView()
    }

    /**
     * Сохраняет координаты «дыры» для шага.
     */
    fun setRect(step: CleanupFocusStep, rect: Rect) {
        rectsByStep[step] = rect
    }

    fun removeRect(step: CleanupFocusStep) {
        rectsByStep.remove(step)
    }

    /**
     * Позволяет прокручивать списки в онбординге к цели шага через [bringIntoView].
     */
    fun modifierFor(step: CleanupFocusStep): Modifier {
        // One requester is kept per step, so repeated calls for the same step share it.
        val requester = relocationRequesters.getOrPut(step) { BringIntoViewRequester() }
        return Modifier
            .bringIntoViewRequester(requester)
            .then(FocusTargetElement(this, step))
    }
}
