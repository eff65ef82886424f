package com.vk.superapp.api.generated.stats

import api.groups.ApiErrorParser
import app.api.requests.ApiRequest
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.stats.dto.StatsTrackVisitorTypeDto
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.SingleRootResponseDto

/**
 * stats.trackVisitor: reports a visit of an app, its session and how long it lasted.
 */
interface StatsApi {
    fun trackVisitor(
        appId: Int? = null,
        uuid: String? = null,
        sessionDuration: Int? = null,
        type: StatsTrackVisitorTypeDto? = null,
    ): ApiRequest<BaseOkResponseDto> = ApiRequest("stats.trackVisitor", ::parseOk, ApiErrorParser()).apply {
        appId?.let { putIntParam("app_id", it, min = 0) }
        uuid?.let { putStringParam("uuid", it) }
        sessionDuration?.let { putIntParam("session_duration", it, min = 0) }
        type?.let { putStringParam("type", it.value) }
    }

    private fun parseOk(reader: JsonReader): BaseOkResponseDto {
        val type = TypeToken.getParameterized(SingleRootResponseDto::class.java, BaseOkResponseDto::class.java).type
        return GsonHolder.gson.fromJson<SingleRootResponseDto<BaseOkResponseDto>>(reader, type).response
    }
}

object StatsApiFactory {
    @JvmStatic
    fun create(): StatsApi = object : StatsApi {}
}
