package ru.pelraro.id.core

import errors.formatError

/**
 * The exception message is built from the body together with code, message, host and path.
 */
class HttpException(code: Int, message: String, body: String?, host: String, encodedPath: String) : RuntimeException(
    body.formatError(statusCode = code, message = message, host = host, url = encodedPath)
)
