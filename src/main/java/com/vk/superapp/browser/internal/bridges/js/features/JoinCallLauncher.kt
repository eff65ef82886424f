package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.bridges.SuperAppBridge

// Joins the call by link and forwards the call events to the given callbacks.
internal class JoinCallLauncher(
    private val id: Long?,
    private val joinLink: String?,
    private val onJoin: () -> Unit,
    private val onAccessDenied: () -> Unit,
    private val onLeft: () -> Unit,
    private val onFinished: () -> Unit
) : () -> Unit {

    /**
     * Runs once the call permissions are granted; the join result and later call events come back
     * through the listener.
     */
    override fun invoke() {
        SuperAppBridge.calls().join(
            id,
            joinLink,
            CallEventListener(onJoin, onAccessDenied, onLeft, onFinished),
        )
    }
}
