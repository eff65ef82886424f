/*
 * Outcome kinds for a network call, from OK to NO_NETWORK.
 */
package ru.pelraro.cloud.upload.internal.web

internal enum class NetworkResponse {
    OK,
    NOT_AUTHORISED,
    SERVER_ERROR,
    BAD_REQUEST,
    BAD_BLOB,
    NOT_FOUND,
    NO_NETWORK,
}
