/*
 * Formats an HTTP failure as labelled lines; the body, or "No body" when null, is cut to
 * maxLengthBody characters, 128 by default.
 */
package net.quavotia

internal fun formatError(
    body: String?,
    code: Int,
    message: String,
    host: String,
    encodedPath: String,
    maxLengthBody: Int = 128
) = """
        Http code: $code 
        Message: $message 
        Host: $host 
        Path: $encodedPath 
        Body: ${(body ?: "No body").take(maxLengthBody)} 
    """.trimIndent()
