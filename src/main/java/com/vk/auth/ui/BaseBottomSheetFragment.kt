/*
 * Manages a modal bottom-sheet dialog so that a fullscreen sheet starts hidden and fades in once
 * expand() runs or a 600 ms fallback fires, while a non-fullscreen sheet is moved to its initial
 * state shortly after showing. onCreateDialog hides the sheet and registers a show listener that
 * runs setupBehavior, which attaches a BottomSheetStateListener kept in stateCallback until
 * onDismiss removes it. onStart either prepares the window and schedules the reveal, or shows the
 * fade controller at once. onStop turns off dismiss animation and resets the controller. The
 * animationStarted flag lets the reveal run at most once per fragment instance.
 */
package com.vk.auth.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.vk.core.extensions.setInvisible
import com.vk.core.extensions.setVisible
import com.vk.core.ui.ViewIds
import com.vk.superapp.ui.BaseModalBottomSheetFragment
import com.vk.superapp.utils.wrapWithSakTheme
import app.util.AuthLogger

abstract class BaseBottomSheetFragment : BaseModalBottomSheetFragment() {

    private val animator = BottomSheetFadeController()
    private var stateCallback: BottomSheetStateListener? = null
    /**
     * Set by expand() when the reveal starts and never cleared, so later onStart calls take the
     * immediate-show branch.
     */
    private var animationStarted: Boolean = false
    /**
     * Records a reveal request, including one made before the sheet view exists, so scheduleExpand
     * can replay it at once instead of waiting for the fallback.
     */
    private var expandPending: Boolean = false
    /**
     * The 600 ms fallback posted by scheduleExpand; expand() cancels it so the reveal does not run
     * twice.
     */
    private var pendingRunnable: Runnable? = null

    protected open val isFullscreen: Boolean
        get() = false

    internal open fun getInitialState(): Int {
        return BottomSheetBehavior.STATE_EXPANDED
    }

    protected open fun usesBottomSheet(): Boolean {
        return false
    }

    internal open fun onSheetStateChanged(state: Int) {
        // no-op by default
    }

    /** Called once, when the sheet first reaches the expanded state; no-op by default. */
    internal open fun onSheetExpanded() {
    }

    /** The fade controller the sheet callback moves along with the sheet. */
    internal fun getAnimatorOf(): BottomSheetFadeController = animator

    protected override fun wrapContext(context: Context): Context {
        return context.wrapWithSakTheme()
    }

    /**
     * Hides the sheet, posts the fallback reveal, then reveals immediately if one was already
     * requested. The runnable is stored before that call so that expand() can remove it.
     */
    private fun scheduleExpand() {
        if (animationStarted) {
            return
        }
        val dsb = dialog as? BottomSheetDialog ?: return
        val s = dsb.findViewById<View>(ViewIds.bottomSheet) ?: return
        s.setInvisible()
        val r = Runnable { expand() }
        s.postDelayed(r, 600)
        pendingRunnable = r
        if (expandPending) {
            expand()
        }
    }

    protected fun expand() {
        // Only fullscreen bottom-sheet subclasses reveal; others return without even recording the
        // request.
        if (!usesBottomSheet() || !isFullscreen) {
            return
        }
        // Set before the dialog and view checks, so an early call is remembered even when it
        // cannot act yet.
        expandPending = true
        if (animationStarted) {
            return
        }
        val dialog = dialog as? BottomSheetDialog ?: return
        val s = dialog.findViewById<View>(ViewIds.bottomSheet) ?: return
        animationStarted = true
        pendingRunnable?.let { s.removeCallbacks(it) }
        pendingRunnable = null
        // Fades the dialog in with a duration argument of 250 before the sheet is made visible
        // again.
        animator.show(requireContext(), dialog, 250)
        s.setVisible()
        val behaviour = BottomSheetBehavior.from(s)
        if (behaviour.state != getInitialState()) {
            behaviour.state = getInitialState()
        }
    }

    /** Called when the sheet is set up on show; does nothing by default. */
    protected open fun prepareSheet() {
    }

    private fun setupBehavior(dialog: BottomSheetDialog) {
        prepareSheet()
        val s = dialog.findViewById<View>(ViewIds.bottomSheet) ?: return
        val behaviour = BottomSheetBehavior.from(s)
        val callback = BottomSheetStateListener(this, dialog)
        stateCallback = callback
        behaviour.addBottomSheetCallback(callback)
        // A getSheetHeight() of -1 zeroes the peek height, so a collapsed sheet shows nothing.
        if (getSheetHeight() == -1) {
            behaviour.peekHeight = 0
        }
        setupBottomSheet(s)
        // Non-fullscreen sheets are moved to the initial state 64 ms after showing; fullscreen
        // sheets wait for expand().
        if (!isFullscreen) {
            val r = Runnable {
                if (behaviour.state != getInitialState()) {
                    behaviour.state = getInitialState()
                }
            }
            s.postDelayed(r, 64)
        }
    }

    fun showSafely(fm: FragmentManager, tag: String) {
        try {
            // fm.isStateSaved is checked first so show() is skipped in that case; any exception from
            // showing is logged, not thrown.
            if (!fm.isStateSaved) {
                show(fm, tag)
            }
        } catch (e: Exception) {
            AuthLogger.logError(e)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        // Plain dialogs, or subclasses that do not use the bottom sheet, are returned untouched.
        if (!usesBottomSheet() || d !is BottomSheetDialog) {
            return d
        }

        val bsd = d as BottomSheetDialog
        bsd.setDismissWithAnimation(true)
        // Starts hidden so that the show listener and expand() decide how the sheet first appears.
        bsd.behavior.state = BottomSheetBehavior.STATE_HIDDEN
        val listener = DialogInterface.OnShowListener { di -> setupBehavior(bsd) }
        bsd.setOnShowListener(listener)
        return d
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val cb = stateCallback
        // The field is cleared before removal so that a second dismiss does not try to remove the
        // callback again.
        if (cb != null) {
            stateCallback = null
            (dialog as? BottomSheetDialog)?.findViewById<View>(ViewIds.bottomSheet)?.let { s ->
                BottomSheetBehavior.from(s).removeBottomSheetCallback(cb)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (usesBottomSheet()) {
            (dialog as? BottomSheetDialog)?.setDismissWithAnimation(true)
            // On the first fullscreen start, the window is prepared and the reveal is deferred;
            // otherwise the controller shows immediately.
            if (isFullscreen && !animationStarted) {
                this.dialog?.let { animator.prepareWindow(it) }
                scheduleExpand()
            } else {
                this.dialog?.let { animator.show(requireContext(), it) }
            }
        }
    }

    override fun onStop() {
        // Disables dismiss animation and resets the fade controller before the base class stops.
        if (usesBottomSheet()) {
            (dialog as? BottomSheetDialog)?.setDismissWithAnimation(false)
            animator.reset(dialog)
        }
        super.onStop()
    }
}
