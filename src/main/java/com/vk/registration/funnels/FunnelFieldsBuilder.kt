package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem

/** Builds the fields of funnel events from the tracked inputs of a screen. */
object FunnelFieldsBuilder {

    fun build(elements: List<Pair<TrackingElement.Registration, () -> String?>>?): ArrayList<RegistrationFieldItem>? =
        elements.toRegistrationFields()

    fun buildFieldItems(elements: List<Pair<TrackingElement.Registration, () -> String?>>?): List<RegistrationFieldItem> =
        build(elements).orEmpty()

    fun build(value: Boolean?): String = value.booleanToFlag()

    fun fieldValue(value: Boolean?): String = value.booleanToFlag()
}
