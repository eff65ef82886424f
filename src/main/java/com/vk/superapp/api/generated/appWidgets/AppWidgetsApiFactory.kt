/*
 * Creates an AppWidgetsPreviewApi whose single method forwards all four arguments, plus the
 * instance itself as api, to AppWidgetsPreviewRequests.buildWidgetPreviewRequest.
 */
package com.vk.superapp.api.generated.appWidgets

import app.api.requests.ApiRequest as ApiMethodCall
import com.vk.api.generated.appWidgets.dto.AppWidgetsGetWidgetPreviewResponseDto
import com.vk.api.generated.appWidgets.dto.AppWidgetsGetWidgetPreviewTypeDto
import com.vk.dto.common.id.UserId

object AppWidgetsApiFactory {
    /**
     * Each call gives a fresh object with no state, and it does no validation of its own.
     */
    fun create(): AppWidgetsPreviewApi = object : AppWidgetsPreviewApi {
        override fun getWidgetPreview(
            groupId: UserId,
            appId: Int,
            code: String,
            type: AppWidgetsGetWidgetPreviewTypeDto,
        ): ApiMethodCall<AppWidgetsGetWidgetPreviewResponseDto> =
            AppWidgetsPreviewApi.AppWidgetsPreviewRequests.buildWidgetPreviewRequest(
                this, groupId, appId, code, type,
            )
    }
}
