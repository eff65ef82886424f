/*
 * A separate RequestException subtype so callers can catch this case alone; message, status code
 * and cloud error code pass unchanged to the parent.
 */
package ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.exception

import ru.pelraro.cloud.net.exceptions.RequestException

class UnlimitedUploadFileNotSupported(msg: String, statusCode: Int, cloudErrorCode: Int) : RequestException(msg, statusCode, cloudErrorCode)
