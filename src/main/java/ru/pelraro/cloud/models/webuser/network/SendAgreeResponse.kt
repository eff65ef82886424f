/*
 * Carries the integer status of a send-agree reply by passing it up to ApiResponseStatus.
 */
package ru.pelraro.cloud.models.webuser.network

import ru.pelraro.cloud.models.response.ApiResponseStatus

class SendAgreeResponse(status: Int) : ApiResponseStatus(status)
