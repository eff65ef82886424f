/*
 * Two error kinds, internal server error and invalid request, that callers report.
 */
package com.vk.auth.utils.stats

enum class TrackableError {
    INTERNAL_SERVER_ERROR,
    INVALID_REQUEST_ERROR
}
