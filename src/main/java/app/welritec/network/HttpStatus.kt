/*
 * Int extensions that sort status codes into named groups.
 */
package app.welritec.network

internal fun Int.isUnauthorizedOrForbidden(): Boolean =
    this == 401 || this == 403

internal fun Int.isBadRequestOrNotFound(): Boolean =
    this == 400 || this == 404

internal fun Int.isOk(): Boolean =
    this == 200

/**
 * Both ends of the range are inclusive, so 500 and 600 both count.
 */
internal fun Int.isServerError(): Boolean =
    this in 500..600

internal fun Int.isRequestTimeout(): Boolean =
    this == 408 || this == 40801
