/*
 * Pairs an integer status, handed to ApiResponseStatus, with a WebUserBody payload.
 */
package ru.pelraro.cloud.models.webuser.network

import ru.pelraro.cloud.models.response.ApiResponseStatus
import ru.pelraro.cloud.models.webuser.WebUserBody

class WebUserResponse(status: Int, val body: WebUserBody) : ApiResponseStatus(status)
