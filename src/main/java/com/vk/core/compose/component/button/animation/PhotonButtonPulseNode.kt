/*
 * Links the button controller to the pulse driver of the nearest ancestor PulseSourceNode.
 * syncDriver runs on attach, on placement and whenever the values it read under observeReads
 * change. It installs a frame listener that advances the driver, starts tap feedback for new
 * pulses from other sources, and reports each delayed pending pulse to the controller once.
 * releaseDriver clears the listener and forgets the pulses already seen.
 */
package com.vk.core.compose.component.button.animation

import android.os.SystemClock
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.LayoutAwareModifierNode
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.findNearestAncestor
import androidx.compose.ui.node.observeReads
import pulse.PulseDriver
import pulse.PulseEvent
import pulse.PulseSourceNode

internal class PhotonButtonPulseNode(
    private var controller: ButtonAnimationController,
) : Modifier.Node(), ObserverModifierNode, LayoutAwareModifierNode {

    private var driver: PulseDriver? = null
    private var currentPulse: PulseEvent? = null
    private var lastPulse: PulseEvent? = null

    override fun onAttach() {
        syncDriver()
    }

    override fun onDetach() {
        releaseDriver()
    }

    override fun onReset() {
        releaseDriver()
    }

    override fun onPlaced(coordinates: LayoutCoordinates) {
        syncDriver()
    }

    override fun onObservedReadsChanged() {
        syncDriver()
    }

    fun setController(controller: ButtonAnimationController) {
        // The old controller's frame listener is cleared before switching, and when detached the
        // sync waits for attach.
        if (this.controller === controller) return
        releaseDriver()
        this.controller = controller
        if (isAttached) syncDriver()
    }

    private fun syncDriver() {
        var nextDriver: PulseDriver? = null
        var nextPulse: PulseEvent? = null
        var nextStartedPulse: PulseEvent? = null
        val node = this
        // Reads are observed so that a changed driver or pulse triggers onObservedReadsChanged and
        // another sync.
        observeReads {
            nextDriver = (findNearestAncestor(PulseSourceNode) as? PulseSourceNode)?.currentDriver()
            nextPulse = nextDriver?.currentPulse
            nextStartedPulse = nextDriver?.pendingPulse
        }
        if (driver !== nextDriver) {
            // Releasing also forgets the pulses already seen, so the new driver's current and
            // pending pulses count as new.
            releaseDriver()
            driver = nextDriver
            // The listener reads node.controller when each frame arrives, not when the listener is
            // created.
            controller.setFrameListener(
                nextDriver?.let { activeDriver ->
                    { frameTimeMs: Long ->
                        activeDriver.advance(controller = node.controller, nowMs = frameTimeMs)
                    }
                },
            )
        }
        val latestPulse = nextPulse
        // Pulses are compared by identity. A pulse whose source is this controller does not start
        // tap feedback.
        if (latestPulse != null && latestPulse !== currentPulse) {
            currentPulse = latestPulse
            if (latestPulse.source !== controller) {
                controller.startTapFeedback(latestPulse.timeMillis, SystemClock.uptimeMillis())
            }
        }
        val activeStartedPulse = nextStartedPulse
        if (activeStartedPulse != null) {
            // Only pulses with a delay are reported, each pulse instance once, tracked in
            // lastPulse; return@let leaves just this block.
            activeStartedPulse.delayMillis?.let { delayMillis ->
                if (activeStartedPulse === lastPulse) return@let
                lastPulse = activeStartedPulse
                controller.onLayoutStarted(
                    activeStartedPulse.timeMillis,
                    SystemClock.uptimeMillis(),
                    delayMillis,
                    activeStartedPulse.followsLayout,
                )
            }
        }
    }

    private fun releaseDriver() {
        controller.setFrameListener(null)
        driver = null
        currentPulse = null
        lastPulse = null
    }
}
