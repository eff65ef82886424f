/*
 * Its own RequestException subtype, so a catch block can single it out; all three constructor
 * values go straight to the parent.
 */
package ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.exception

import ru.pelraro.cloud.net.exceptions.RequestException

class UnlimitedUploadMaxSizeException(msg: String, statusCode: Int, cloudErrorCode: Int) : RequestException(msg, statusCode, cloudErrorCode)
