/*
 * Keeps the current SystemBarsState and a set of listeners, while subclasses do the actual window
 * work in onApplySystemBarsState and onRemoveSystemBarsState. applySystemBarsState2 passes the
 * current and next states to the hook. It stores the new state and notifies listeners only when
 * the hook returns normally. A logged ApplySystemBarsStateError can fall back to
 * removeSystemBarsState2, which resets the state to defaultState. The helpers applyFullScreenMode
 * and applySystemBar turn a prev/next pair into single add, remove, refresh or full-screen calls
 * for subclasses to use.
 */
package com.vk.core.tool.view.insets

import com.vk.log.Logger2
import app.insets.SystemBarConfig
import app.insets.SystemBarsListener
import app.insets.SystemBarsState
import app.insets.SystemBarsStates

internal abstract class BaseSystemBarsDecorator(
    private val tag: String,
) : SystemBarsDecorator {

    /**
     * These are the only throwables the base catches. Any other throwable leaves
     * applySystemBarsState2 or removeSystemBarsState2 with the stored state unchanged.
     */
    protected sealed class InternalError : Throwable() {

        /**
         * isRemoveSystemBarsStateRequired decides whether a failed apply falls back to
         * removeSystemBarsState2. messageProvider is called only from the log message builders
         * below.
         */
        class ApplySystemBarsStateError(
            val isRemoveSystemBarsStateRequired: Boolean = true,
            val messageProvider: () -> String = { "unknown" },
        ) : InternalError()

        class RemoveSystemBarsStateError(
            val messageProvider: () -> String = { "unknown" },
        ) : InternalError()

    }

    /**
     * Starts as emptyState and is replaced only by a successful apply or, after a successful
     * removal, by defaultState.
     */
    private var state = SystemBarsStates.emptyState

    /**
     * Created on first use. Because it is a set, a duplicate listener is ignored, and add and
     * remove report that through their Boolean results.
     */
    private val listeners: MutableSet<SystemBarsListener> by lazy {
        createListenerSet()
    }

    private fun createListenerSet() = mutableSetOf<SystemBarsListener>()

    private fun applyErrorMessage(e: InternalError.ApplySystemBarsStateError): String {
        return "applySystemBarsState() - error is '${
            e.messageProvider()
        }'"
    }

    private fun removeErrorMessage(e: InternalError.RemoveSystemBarsStateError): String {
        return "removeSystemBarsState() - error is '${
            e.messageProvider()
        }'"
    }

    private fun notifyStateChanged(
        prevState: SystemBarsState,
        newState: SystemBarsState,
    ) {
        // States are compared with equals, so re-applying an equal state (for example, passing
        // null to applySystemBarsState2) notifies nobody.
        if (prevState != newState) {
            listeners.forEach {
                it.onStateChanged(prevState, newState)
            }
        }
    }

    override fun removeSystemBarsListener(listener: SystemBarsListener): Boolean {
        return listeners.remove(listener)
    }

    override fun applySystemBarsState2(newSystemBarsState: SystemBarsState?): Boolean {
        val currentState = this.state

        // A null argument runs the hook with the current state as both prev and next.
        val nextState = newSystemBarsState ?: currentState

        var applyStateError: InternalError.ApplySystemBarsStateError? = null

        try {
            onApplySystemBarsState(currentState, nextState)
        } catch (e: InternalError.ApplySystemBarsStateError) {
            Logger2.log(tag) { applyErrorMessage(e) }
            applyStateError = e
        }

        // The state is committed and listeners are told only after the hook returns without an
        // ApplySystemBarsStateError.
        if (applyStateError == null) {
            this.state = nextState

            notifyStateChanged(
                prevState = currentState,
                newState = nextState,
            )
        } else if (applyStateError.isRemoveSystemBarsStateRequired) {
            removeSystemBarsState2()
        }

        return applyStateError == null
    }

    override fun getSystemBarsState(): SystemBarsState {
        return state
    }

    /**
     * Makes at most one setFullScreenMode call, and the first matching branch wins. Losing support
     * turns the mode off even if the next mode is true. For example, with support both times, prev
     * false and next true, only the last branch matches, so the call passes true. With no change,
     * no call is made.
     */
    protected fun applyFullScreenMode(
        prevFullScreenMode: Boolean,
        nextFullScreenMode: Boolean,
        isFullScreenModeSupportedPrev: Boolean,
        isFullScreenModeSupportedNext: Boolean,
        setFullScreenMode: (Boolean) -> Unit,
    ) {
        when {
            isFullScreenModeSupportedPrev && !isFullScreenModeSupportedNext -> {
                setFullScreenMode(false)
            }

            !nextFullScreenMode && prevFullScreenMode -> {
                setFullScreenMode(false)
            }

            !isFullScreenModeSupportedPrev && isFullScreenModeSupportedNext && nextFullScreenMode -> {
                setFullScreenMode(true)
            }

            isFullScreenModeSupportedNext && !prevFullScreenMode && nextFullScreenMode -> {
                setFullScreenMode(true)
            }
        }
    }

    /**
     * Picks one of remove, add or refresh for one bar, and the first matching branch wins.
     * Applying switched off, or a config that disappears, means remove. Applying switched on, or a
     * config that appears, means add. When both configs exist and both flags are true, the current
     * config is refreshed even if unchanged. For example, prev present, next null and flags
     * true/true reach the second branch and remove the bar.
     */
    protected fun applySystemBar(
        prevConfig: SystemBarConfig?,
        currentConfig: SystemBarConfig?,
        isApplyPrevConfig: Boolean,
        isApplyCurrentConfig: Boolean,
        addSystemBar: (SystemBarConfig) -> Unit,
        removeSystemBar: () -> Unit,
        refreshSystemBar: (SystemBarConfig) -> Unit,
    ) {
        when {
            isApplyPrevConfig && !isApplyCurrentConfig -> {
                removeSystemBar()
            }

            currentConfig == null && prevConfig != null -> {
                removeSystemBar()
            }

            currentConfig != null -> {
                when {
                    !isApplyPrevConfig && isApplyCurrentConfig -> {
                        addSystemBar(currentConfig)
                    }

                    prevConfig == null && isApplyCurrentConfig -> {
                        addSystemBar(currentConfig)
                    }

                    isApplyCurrentConfig -> {
                        refreshSystemBar(currentConfig)
                    }
                }
            }
        }
    }

    /**
     * Pushes the next state onto the window. Throwing ApplySystemBarsStateError marks failure and
     * keeps the stored state.
     */
    protected abstract fun onApplySystemBarsState(
        prevSystemBarsState: SystemBarsState,
        nextSystemBarsState: SystemBarsState,
    )

    /**
     * Mirrors the apply path: on success the state becomes defaultState and listeners hear of it,
     * while on a RemoveSystemBarsStateError the state is kept and false is returned.
     */
    override fun removeSystemBarsState2(): Boolean {
        val currentState = state

        var removeStateError: InternalError.RemoveSystemBarsStateError? = null

        try {
            onRemoveSystemBarsState(currentState)
        } catch (e: InternalError.RemoveSystemBarsStateError) {
            Logger2.log(tag) { removeErrorMessage(e) }
            removeStateError = e
        }

        if (removeStateError == null) {
            val nextState = SystemBarsStates.defaultState

            this.state = nextState

            notifyStateChanged(
                prevState = currentState,
                newState = nextState,
            )
        }

        return removeStateError == null
    }

    /**
     * Undoes the previous state on the window. Throwing RemoveSystemBarsStateError keeps the
     * stored state.
     */
    protected abstract fun onRemoveSystemBarsState(
        prevSystemBarsState: SystemBarsState,
    )

    /**
     * Returns false if the listener was already registered.
     */
    override fun addSystemBarsListener(listener: SystemBarsListener): Boolean {
        return listeners.add(listener)
    }

}
