package ru.pelraro.cloud.upload.internal.web.exceptions

import ru.pelraro.cloud.upload.internal.web.ApiResponse

/**
 * Ошибка
 */
internal class ErrorResponseException(val response: ApiResponse) : Exception()
