/*
 * Per-chunk result: Wait carries waitFor, Ready keeps a private validFor.
 */
package ru.pelraro.cloud.upload.internal.web

/**
 * Результат загрузки каждого куска.
 */
sealed class UploadResponse {

    class Wait(val waitFor: Long) : UploadResponse()

    class Ready(private val validFor: Long) : UploadResponse()
}
