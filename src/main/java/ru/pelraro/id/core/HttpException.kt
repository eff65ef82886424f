/*
 * Runtime exception whose message formatError builds from the response code, message, body, host
 * and path.
 */
package ru.pelraro.id.core

import net.quavotia.formatError

class HttpException(code: Int, message: String, body: String?, host: String, encodedPath: String) : RuntimeException(
    formatError(body, code = code, message = message, host = host, encodedPath = encodedPath)
)
