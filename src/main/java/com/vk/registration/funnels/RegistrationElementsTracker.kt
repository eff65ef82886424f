/*
 * Records the first and last interaction time of each tracking element using the stat clock. It
 * fires a funnel event only on an element's first interaction. track, the two text getters and
 * clear all share one in-memory map. After clear, the next track of any element counts as a first
 * interaction again.
 */
package com.vk.registration.funnels

import com.vk.stat.StatProvider
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem
import java.io.Serializable

object RegistrationElementsTracker : AddToUserAlbumEffect {

    private var interactionTimes = HashMap<TrackingElement, InteractionTime>()

    private val clock = StatProvider.stat.clock()

    override fun track(trackingElement: TrackingElement, firstInteractionEvent: TypeRegistrationItem.EventType?) {
        // This is read before the map is updated. Once an element has an entry, later calls only
        // move lastTime and keep firstTime.
        val isFirstInteract = interactionTimes[trackingElement] == null
        val currentTime = clock.now()
        val interactionTime = interactionTimes[trackingElement]?.let {
            it.copy(lastTime = currentTime)
        } ?: InteractionTime(
            firstTime = currentTime,
            lastTime = currentTime,
        )

        interactionTimes[trackingElement] = interactionTime

        if (isFirstInteract && firstInteractionEvent != null) {
            FunnelStatTracker.track(firstInteractionEvent)
        }
    }

    fun getFirstTimeText(element: TrackingElement): String {
        // An element that was never tracked falls back to the default InteractionTime, so the text
        // is "0".
        val interaction = interactionTimes[element] ?: InteractionTime()
        return interaction.firstTime.toString()
    }

    fun getLastTimeText(element: TrackingElement): String {
        val interaction = interactionTimes[element] ?: InteractionTime()
        return interaction.lastTime.toString()
    }

    fun clear() {
        interactionTimes.clear()
    }

    data class InteractionTime(
        val firstTime: Long = 0,
        val lastTime: Long = 0,
    ): Serializable
}
