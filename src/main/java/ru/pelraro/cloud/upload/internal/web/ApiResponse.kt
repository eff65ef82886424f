/*
 * Outcome categories an API call can report, including having no network.
 */
package ru.pelraro.cloud.upload.internal.web

enum class ApiResponse {
    OK,
    NOT_AUTHORISED,
    SERVER_ERROR,
    BAD_REQUEST,
    BAD_BLOB,
    NOT_FOUND,
    NO_NETWORK
}
