package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem

/** Records the interactions with a tracked input. */
interface AddToUserAlbumEffect {
    fun track(trackingElement: TrackingElement, firstInteractionEvent: TypeRegistrationItem.EventType?)
}
