/*
 * Minimal contract for dialogs: show, dismiss and a cancel listener.
 */
package com.vk.superapp.core.ui

/**
 * Abstract dialog
 */
interface Dialog2 {
    fun setOnCancelListener(listener: (Dialog2) -> Unit)
    fun dismiss()
    fun show()

    companion object {
        // No-op implementation for callers that need a Dialog2 but display nothing.
        val STUB = object : Dialog2 {
            override fun setOnCancelListener(listener: (Dialog2) -> Unit) {}
            override fun dismiss() {}
            override fun show() {}
        }
    }
}
