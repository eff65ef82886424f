package app.response

/**
 * Common part of the payment API responses: code 0 means success, otherwise the error fields say
 * what went wrong.
 */
interface ApiResponse2 {
    val meta: ResponseMeta?
    val code: Int
    val errorMessage: String?
    val errorDescription: String?
}
