package app.response

/**
 * One error of a failed payment API response.
 */
data class ResponseError2(
    val code: Int? = null,
    val message: String? = null,
    val description: String? = null,
)
