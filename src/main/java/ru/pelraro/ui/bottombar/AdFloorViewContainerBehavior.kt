/*
 * Moves the child vertically so that it follows the bottom bar container as that container slides
 * out of view. Hide progress is the container's translationY divided by its height, clamped to
 * 0..1. For example, with an adFloor height of 50, a container height of 100 and a translationY of
 * 50, progress is 0.5, and the translation is -25 minus half of 8.dp.
 */
package ru.pelraro.ui.bottombar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children

import app.R

import ru.pelraro.ui.utils.dp

class AdFloorViewContainerBehavior @JvmOverloads constructor(
    context: Context? = null,
    attrs: AttributeSet? = null
) : CoordinatorLayout.Behavior<View>(context, attrs) {

    /**
     * Cached after the first successful lookup; while it is still null, each change retries the
     * lookup and treats the height as 0.
     */
    private var adFloorView: View? = null

    private fun computeTranslation(bottomBarHeight: Float, hideProgress: Float): Float {
        // At progress 0 the child sits a full adFloor height up, and at progress 1 this part
        // reaches 0, leaving only the 8.dp offset.
        val hiddenTranslation = -bottomBarHeight * (1f - hideProgress)
        val padding = 8.dp * hideProgress
        return hiddenTranslation - padding
    }

    private fun computeProgress(containerTranslation: Float, containerHeight: Float): Float {
        // A zero-height container would divide by zero, so it counts as not hidden.
        return if (containerHeight > 0) {
            (containerTranslation / containerHeight).coerceIn(0f, 1f)
        } else {
            0f
        }
    }

    private fun findAdFloorView(dependency: View) =
        (dependency as? ViewGroup)?.children?.firstOrNull {
            it.id == R.id.adFloor
        }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean =
        dependency.id == R.id.bottomBarContainer

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        if (adFloorView == null) {
            adFloorView = findAdFloorView(dependency)
        }
        val hideProgress = computeProgress(dependency.translationY, dependency.height.toFloat())
        val translation = computeTranslation((adFloorView?.height ?: 0).toFloat(), hideProgress)
        child.translationY = translation
        // Returning true reports that the child's position changed.
        return true
    }

    companion object
}
