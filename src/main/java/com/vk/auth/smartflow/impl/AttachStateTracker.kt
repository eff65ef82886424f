package com.vk.auth.smartflow.impl

import com.vk.auth.verification.base.states.MethodSelectorCodeState

/**
 * Tracks whether the view was attached, whether it is visible and whether
 * a `Loading` state arrived while it was visible.
 */
class AttachStateTracker {

    private var attached = false
    private var loadPending = false
    private var visible = false

    fun markAttached() {
        attached = true
    }

    /**
     * Returns the flag and resets it, so a pending load is reported at most once.
     */
    fun consumeLoadPending(): Boolean = loadPending.also { loadPending = false }

    /**
     * Runs [firstAttachAction] while not yet attached.
     * When already attached, only a `Loading` state received while visible is remembered.
     */
    fun handleCodeState(codeState: MethodSelectorCodeState, firstAttachAction: () -> Unit) {
        // Until markAttached is called, every state runs the action, not just the first.
        if (!attached) {
            firstAttachAction()
            return
        }

        // Loading received while hidden, or any other state, leaves the flag unchanged.
        if (codeState == MethodSelectorCodeState.Loading && visible) {
            loadPending = true
        }
    }

    fun markVisible() {
        visible = true
    }

    fun markHidden() {
        visible = false
    }
}
