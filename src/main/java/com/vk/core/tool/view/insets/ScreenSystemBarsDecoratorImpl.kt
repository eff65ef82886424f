/*
 * Screen-level front for system bars. Until observeLifecycle attaches it to an activity, requested
 * states are kept in pendingState instead of being applied. Once attached, calls go to a
 * VersionedSystemBarsDecorator built for that activity. Apply and remove catch any Throwable, log
 * it and return false, so failures surface only as a false result. pendingState is shared by the
 * apply, read and re-apply paths, and getSystemBarsState prefers it over the delegate's state.
 */
package com.vk.core.tool.view.insets

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.insets.InsetsAwareScreen
import app.insets.SystemBarsListener
import app.insets.SystemBarsState
import app.insets.SystemBarsStates
import com.vk.log.Logger2

class ScreenSystemBarsDecoratorImpl : InsetsAwareScreen {

    private companion object ScreenCompanion

    /**
     * Holds a state that was requested but not yet applied successfully; status is the attached
     * flag and owner is the activity the delegate was built for.
     */
    private var pendingState: SystemBarsState? = null
    private var status: Boolean = false
    private var owner: LifecycleOwner? = null
    private var delegate: SystemBarsDecorator? = null

    fun isAttached() = status

    override fun addSystemBarsListener(listener: SystemBarsListener): Boolean =
        delegate?.addSystemBarsListener(listener) ?: false

    override fun applySystemBarsState2(newSystemBarsState: SystemBarsState?): Boolean = try {
        var result = false
        if (!isAttached()) {
            Logger2.warn(tag = "ScreenSystemBarsDecoratorImpl", message = {
                notAttachedSaveMessage()
            })
            // Overwrites any earlier pending state, even with null, and the call returns false.
            pendingState = newSystemBarsState
        } else {
            result = delegate?.applySystemBarsState2(newSystemBarsState) ?: false
            // The pending state is dropped only on success with a concrete state; a null request
            // re-applies without clearing it.
            if (result && newSystemBarsState != null) {
                pendingState = null
            }
        }
        result
    } catch (t: Throwable) {
        Logger2.error(
            tag = "ScreenSystemBarsDecoratorImpl",
            error = t,
            message = {
                applyErrorMessage()
            }
        )
        false
    }

    /**
     * Reading this copies the current state (pending, delegate or empty) into pendingState and
     * returns true.
     */
    override val isInsetsApplied: Boolean get() {
        pendingState = getSystemBarsState()
        return true
    }

    override fun getSystemBarsState(): SystemBarsState {
        var state = pendingState
        if (state == null) {
            state = delegate?.getSystemBarsState()
            if (state == null) {
                Logger2.warn(tag = "ScreenSystemBarsDecoratorImpl", message = {
                    getBeforeAttachMessage()
                })
                // Falls back to the empty state so callers get a value even before attach.
                state = SystemBarsStates.emptyState
            }
        }
        return state
    }

    override fun removeSystemBarsListener(listener: SystemBarsListener): Boolean =
        delegate?.removeSystemBarsListener(listener) ?: false

    override fun removeSystemBarsState2(): Boolean = try {
        if (!isAttached()) {
            Logger2.warn(tag = "ScreenSystemBarsDecoratorImpl", message = {
                notAttachedRemoveMessage()
            })
            false
        } else {
            delegate?.removeSystemBarsState2() ?: false
        }
    } catch (t: Throwable) {
        Logger2.error(
            tag = "ScreenSystemBarsDecoratorImpl",
            error = t,
            message = {
                removeErrorMessage()
            }
        )
        false
    }

    override fun resetInsets() {
        if (!isAttached()) {
            Logger2.warn(tag = "ScreenSystemBarsDecoratorImpl", message = {
                notAttachedDetachMessage()
            })
        } else {
            // Only the flag is cleared; delegate and owner stay, so a later observeLifecycle with
            // the same activity reuses the delegate.
            status = false
        }
    }

    private fun getBeforeAttachMessage() = "Call get() before attachSystemBars()"
    private fun notAttachedSaveMessage() = "applySystemBarsState() - not attached => save new state"
    private fun applyErrorMessage() = "applySystemBarsState() error"
    private fun alreadyAttachedMessage() = "attachSystemBars() - already attached"
    private fun ownerNullMessage() = "attachSystemBars() - lifecycle owner is null"
    private fun notAttachedDetachMessage() = "detachSystemBars() - not attached"
    private fun notAttachedRemoveMessage() = "removeSystemBarsState() - not attached"
    private fun removeErrorMessage() = "removeSystemBarsState() error"
    private fun restoreNothingMessage() = "restoreSystemBarsState() - nothing to restore => re-apply previous state"

    override val isFullscreen: Boolean get() {
        val pendingState = pendingState
        if (pendingState != null) {
            // Cleared before the attempt so the apply starts without a pending state; on false it
            // is put back for a later try.
            this.pendingState = null
            val result = applySystemBarsState2(pendingState)
            if (!result) {
                this.pendingState = pendingState
            }
            return result
        }
        Logger2.warn(tag = "ScreenSystemBarsDecoratorImpl", message = {
            restoreNothingMessage()
        })
        // With nothing pending, the current state is re-applied by calling with no argument.
        return applySystemBarsState2()
    }

    override fun observeLifecycle(lifecycleOwner: LifecycleOwner) {
        if (isAttached()) {
            Logger2.warn(tag = "ScreenSystemBarsDecoratorImpl", message = {
                alreadyAttachedMessage()
            })
            return
        }
        // A Fragment resolves to its host activity, which is null when the fragment is not
        // attached; any other owner type also yields null, and attaching is abandoned.
        val activity = when (lifecycleOwner) {
            is Activity -> lifecycleOwner
            is Fragment -> lifecycleOwner.activity
            else -> null
        }
        if (activity == null) {
            Logger2.warn(tag = "ScreenSystemBarsDecoratorImpl", message = {
                ownerNullMessage()
            })
            return
        }
        status = true
        // For the same activity an existing delegate is kept, so its state carries over; otherwise
        // a new one replaces it.
        if (delegate != null && owner == activity) return
        owner = activity
        delegate = VersionedSystemBarsDecorator(activity)
    }

}
