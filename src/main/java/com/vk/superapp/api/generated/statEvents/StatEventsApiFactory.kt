/*
 * Supplies a StatEventsApi as an anonymous object. Each of its four methods forwards the event
 * list, and sig where the method has one, to the builder for the matching remote method, passing
 * the object itself as the first argument.
 */
package com.vk.superapp.api.generated.statEvents

import com.vk.superapp.api.generated.statEvents.StatEventsApi.StatEventsApiHelper
import app.api.requests.ApiRequest
import com.google.gson.JsonObject
import com.vk.api.generated.statEvents.dto.StatEventsBaseResponseDto

/**
 * Статистика
 */
public object StatEventsApiFactory {
    @JvmStatic
    public fun create(): StatEventsApi = object : StatEventsApi {
        // No default is written for sig here because Kotlin overrides inherit the interface's
        // default, so addSakMobile(events) still works when called through StatEventsApi.
        override fun addSakMobile(events: List<JsonObject>, sig: String?): ApiRequest<StatEventsBaseResponseDto> =
            StatEventsApiHelper.buildAddSakMobile(this, events, sig)

        override fun add(events: List<JsonObject>, sig: String?): ApiRequest<StatEventsBaseResponseDto> =
            StatEventsApiHelper.buildAdd(this, events, sig)

        override fun addAnonymously(events: List<JsonObject>): ApiRequest<StatEventsBaseResponseDto> =
            StatEventsApiHelper.buildAddAnonymously(this, events)

        override fun addSakMobileAnonymously(events: List<JsonObject>): ApiRequest<StatEventsBaseResponseDto> =
            StatEventsApiHelper.buildAddSakMobileAnonymously(this, events)
    }
}
