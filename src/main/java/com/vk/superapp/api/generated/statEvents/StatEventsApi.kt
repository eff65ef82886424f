/*
 * Builds four requests that upload a batch of statistic events. They differ in the remote method
 * they name and in whether a sig value may go with the batch. Each public builder in
 * StatEventsApiHelper serializes the event list with the shared Gson instance into one string
 * parameter, attaches a parser lambda and an error parser, and returns the request unsent. When
 * the response arrives, the request runs the private parse method, which unwraps the single-root
 * envelope into StatEventsBaseResponseDto. StatEventsApiFactory maps the interface methods onto
 * these builders.
 */
package com.vk.superapp.api.generated.statEvents

import app.api.requests.ApiRequest
import app.api.requests.ApiRequest as ApiMethodRequest
import api.groups.ApiErrorParser
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.statEvents.dto.StatEventsBaseResponseDto
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.SingleRootResponseDto

/**
 * Статистика
 */
public interface StatEventsApi {
    /**
     * Only this method gives sig a default of null, so Kotlin callers may omit it. The override in
     * the factory inherits that default, while add requires sig to be passed explicitly, even if
     * as null.
     */
    public fun addSakMobile(events: List<JsonObject>, sig: String? = null):
            ApiRequest<StatEventsBaseResponseDto>

    public fun add(events: List<JsonObject>, sig: String?): ApiRequest<StatEventsBaseResponseDto>

    public fun addAnonymously(events: List<JsonObject>): ApiRequest<StatEventsBaseResponseDto>

    public fun addSakMobileAnonymously(events: List<JsonObject>): ApiRequest<StatEventsBaseResponseDto>

    public object StatEventsApiHelper {
        // All four parse methods are identical apart from their names: each reads
        // SingleRootResponseDto<StatEventsBaseResponseDto> and returns its response field.
        private fun parseAdd(reader: JsonReader): StatEventsBaseResponseDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java,
                StatEventsBaseResponseDto::class.java).type
            @Suppress("UNCHECKED_CAST")
            val envelope = GsonHolder.gson.fromJson(reader, type) as
                    SingleRootResponseDto<StatEventsBaseResponseDto>
            return envelope.response
        }

        private fun parseAddAnonymously(reader: JsonReader): StatEventsBaseResponseDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java,
                StatEventsBaseResponseDto::class.java).type
            @Suppress("UNCHECKED_CAST")
            val envelope = GsonHolder.gson.fromJson(reader, type) as
                    SingleRootResponseDto<StatEventsBaseResponseDto>
            return envelope.response
        }

        private fun parseAddSakMobile(reader: JsonReader): StatEventsBaseResponseDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java,
                StatEventsBaseResponseDto::class.java).type
            @Suppress("UNCHECKED_CAST")
            val envelope = GsonHolder.gson.fromJson(reader, type) as
                    SingleRootResponseDto<StatEventsBaseResponseDto>
            return envelope.response
        }

        private fun parseAddSakMobileAnonymously(reader: JsonReader): StatEventsBaseResponseDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java,
                StatEventsBaseResponseDto::class.java).type
            @Suppress("UNCHECKED_CAST")
            val envelope = GsonHolder.gson.fromJson(reader, type) as
                    SingleRootResponseDto<StatEventsBaseResponseDto>
            return envelope.response
        }

        @JvmStatic
        public fun buildAdd(api: StatEventsApi, events: List<JsonObject>, sig: String?):
                ApiRequest<StatEventsBaseResponseDto> {
            val request = ApiMethodRequest("statEvents.add", { reader -> parseAdd(reader) }, ApiErrorParser())
            // The whole list becomes one JSON array string, with one element per JsonObject in
            // list order. An empty list is sent as [].
            request.putStringParam("events", GsonHolder.gson.toJson(events))
            // sig is optional: null leaves the parameter out, so the request carries only events.
            if (sig != null) {
                request.putStringParam("sig", sig)
            }
            return request
        }

        @JvmStatic
        public fun buildAddAnonymously(api: StatEventsApi, events: List<JsonObject>):
                ApiRequest<StatEventsBaseResponseDto> {
            // The anonymous variants accept no sig and send only events.
            val request = ApiMethodRequest("statEvents.addAnonymously", { reader ->
                parseAddAnonymously(reader) }, ApiErrorParser())
            request.putStringParam("events", GsonHolder.gson.toJson(events))
            return request
        }

        @JvmStatic
        public fun buildAddSakMobile(api: StatEventsApi, events: List<JsonObject>, sig: String?):
                ApiRequest<StatEventsBaseResponseDto> {
            // The remote name is spelled addSAKMobile, with uppercase letters, while the Kotlin
            // methods use addSakMobile; the string is sent exactly as written.
            val request = ApiMethodRequest("statEvents.addSAKMobile", { reader ->
                parseAddSakMobile(reader) }, ApiErrorParser())
            request.putStringParam("events", GsonHolder.gson.toJson(events))
            if (sig != null) {
                request.putStringParam("sig", sig)
            }
            return request
        }

        @JvmStatic
        public fun buildAddSakMobileAnonymously(api: StatEventsApi, events: List<JsonObject>):
                ApiRequest<StatEventsBaseResponseDto> {
            val request = ApiMethodRequest("statEvents.addSAKMobileAnonymously", { reader ->
                parseAddSakMobileAnonymously(reader) }, ApiErrorParser())
            request.putStringParam("events", GsonHolder.gson.toJson(events))
            return request
        }
    }
}
