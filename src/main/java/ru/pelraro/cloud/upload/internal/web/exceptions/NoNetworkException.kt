package ru.pelraro.cloud.upload.internal.web.exceptions

/**
 * Нет сети
 */
internal class NoNetworkException(e: Throwable) : Exception(e)
