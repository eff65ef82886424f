/*
 * Shifts a fragment's ConstraintLayout root so a chosen anchor view stays visible while the
 * on-screen keyboard is open, and can hide one constrained view at the same time. A layout watcher
 * started in onViewCreated reports each keyboard state change to onKeyboardChanged. That method
 * moves the root first and changes the constraints only when a move was applied. Subclasses supply
 * the anchor view and the optional id of the view to hide.
 */
package ru.pelraro.id.ui.screens.common

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import animation.LayoutAnimator
import app.fragment.layout.FragmentLayoutWatcher as FragmentBinder
import app.ui.keyboard.KeyboardOpenParams as KeyboardState
import ru.pelraro.cloud.utils.DeviceUtils
import logging.AppLogger

abstract class MailIdBaseFragment : Fragment {
    /**
     * Null until onViewCreated runs, so the safe call in onKeyboardChanged skips prepare for any
     * earlier call.
     */
    private var animator: LayoutAnimator? = null

    constructor() : super()
    constructor(@LayoutRes id: Int) : super(id)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        animator = LayoutAnimator()
        // Each keyboard state reported by the watcher is logged and then passed to
        // onKeyboardChanged.
        FragmentBinder(this) { params ->
            AppLogger.d("[EmailFragment]", params.toString())
            onKeyboardChanged(params)
        }
    }

    /**
     * Subclasses that override this should call super, or the root is no longer moved or
     * constrained.
     */
    open fun onKeyboardChanged(params: KeyboardState) {
        animator?.prepare()
        // The fragment's root view must be a ConstraintLayout, or this cast throws.
        val view = view as ConstraintLayout
        updateLayout(view, params)
    }

    private fun updateLayout(
        container: ConstraintLayout,
        params: KeyboardState
    ) {
        if (applyKeyboardTranslation(container, params)) {
            applyConstraintOffset(container, params.isOpen)
        }
    }

    // Moves the container up so the anchor view stays inside the visible area;
    // returns false when the anchor already fits and nothing is moved.
    private fun applyKeyboardTranslation(
        container: ConstraintLayout,
        params: KeyboardState
    ): Boolean {
        // With visible bottom 1200 and anchor bottom 1500, deltaY is -300 and the root moves up
        // 300 px; with anchor bottom 1000, deltaY is 200 and nothing moves.
        var deltaY = params.visibleRect.bottom - getAnchorView().bottom
        // Forcing 0 when the keyboard is closed resets the translation and still returns true, so
        // the hidden view is shown again.
        if (!params.isOpen) deltaY = 0
        val rect = params.visibleRect
        AppLogger.d(
            "[MailIdBaseFragment]",
            "deltaY: $deltaY, Rect: ${rect.toShortString()}, RootHeight: ${params.rootHeight}"
        )
        if (deltaY > 0) return false
        container.translationY = deltaY.toFloat()
        return true
    }

    private fun applyConstraintOffset(container: ConstraintLayout, isKeyboardOpen: Boolean) {
        val idRes = getConstraintSetId()
        // A null or non-positive id turns off the hiding step.
        if (idRes != null && idRes > 0) {
            val context = context
            // Tablets never hide the view; an unattached fragment is treated as a phone.
            if (context == null || !DeviceUtils.isTablet(context)) {
                val constraintSet = ConstraintSet()
                constraintSet.clone(container)
                // 4 is View.INVISIBLE, which keeps the view's space, and 0 is View.VISIBLE.
                constraintSet.setVisibility(idRes, if (isKeyboardOpen) 4 else 0)
                constraintSet.applyTo(container)
            }
        }
    }

    /**
     * Id of the view hidden while the keyboard is open; the anchor below is the view whose bottom
     * must stay on screen.
     */
    @IdRes
    protected abstract fun getConstraintSetId(): Int?
    protected abstract fun getAnchorView(): View
}
