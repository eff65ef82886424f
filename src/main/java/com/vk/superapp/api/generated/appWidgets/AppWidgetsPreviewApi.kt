/*
 * Declares a call for a widget preview and builds its request: appWidgets.getWidgetPreview with
 * group_id, app_id, code and type, all of them required. The parser unwraps the
 * SingleRootResponseDto envelope through the shared Gson instance and returns the inner response.
 */
package com.vk.superapp.api.generated.appWidgets

import app.api.requests.ApiRequest as ApiMethodCall
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.appWidgets.dto.AppWidgetsGetWidgetPreviewResponseDto
import com.vk.api.generated.appWidgets.dto.AppWidgetsGetWidgetPreviewTypeDto
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.SingleRootResponseDto
import api.groups.ApiErrorParser
import app.api.requests.ApiRequest

interface AppWidgetsPreviewApi {
    fun getWidgetPreview(
        groupId: UserId,
        appId: Int,
        code: String,
        type: AppWidgetsGetWidgetPreviewTypeDto,
    ): ApiMethodCall<AppWidgetsGetWidgetPreviewResponseDto>

    object AppWidgetsPreviewRequests {
        fun buildWidgetPreviewRequest(
            api: AppWidgetsPreviewApi,
            groupId: UserId,
            appId: Int,
            code: String,
            type: AppWidgetsGetWidgetPreviewTypeDto,
        ): ApiMethodCall<AppWidgetsGetWidgetPreviewResponseDto> {
            val request = ApiRequest<AppWidgetsGetWidgetPreviewResponseDto>(
                method = "appWidgets.getWidgetPreview",
                parser = { parseWidgetPreviewResponse(it) },
                errorParser = ApiErrorParser(),
            )

            // Bounds travel with each value: group_id at least 1, app_id at least 0, and code up
            // to 100000 in length. This builder performs no checks itself.
            request.putUserIdParam("group_id",groupId,min = 1L
                    )

            request.putIntParam("app_id",appId,min = 0
                    )

            request.putStringParam("code",code,maxLength = 100000
                    )

            // The wire value comes from type.value, the DTO's string, rather than from the object
            // itself.
            request.putStringParam("type",type.value
                    )

            return request
        }

        private fun parseWidgetPreviewResponse(
            reader: JsonReader,
        ): AppWidgetsGetWidgetPreviewResponseDto {
            // Building the parameterized type at runtime lets Gson deserialize the inner response
            // despite generic erasure.
            val type =
                TypeToken.getParameterized(SingleRootResponseDto::class.java,
                    AppWidgetsGetWidgetPreviewResponseDto::class.java,).type

            return (GsonHolder.gson.fromJson<SingleRootResponseDto<AppWidgetsGetWidgetPreviewResponseDto>>(reader,
                type)).response
        }
    }
}
