/*
 * A RequestException subtype that callers can tell apart by type; it adds no state of its own
 * beyond the parent's message and both codes.
 */
package ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.exception

import ru.pelraro.cloud.net.exceptions.RequestException

class UnlimitedUploadNotAcceptable(msg: String, statusCode: Int, cloudErrorCode: Int) : RequestException(msg, statusCode, cloudErrorCode)
