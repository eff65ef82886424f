/*
 * Request error that also keeps the maximum and actual file sizes and forwards everything else to
 * the base class.
 */
package ru.pelraro.cloud.net.exceptions

class FileSizeLimitException(
    message: String,
    statusCode: Int,
    ceCode: Int,
    val maxFileSize: Long,
    val realFileSize: Long,
    objectName: String,
    json: String
) : RequestException(message, statusCode, ceCode, objectName, json)
