package app.response

/**
 * Data the server sends beside the body, kept for error reports.
 */
data class ResponseMeta(val traceId: String?)
