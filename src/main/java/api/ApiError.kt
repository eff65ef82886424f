package api

/** Mail tokens of a login, the success value of the cloud Google mail exchange. */
data class ApiError(
    val login: String,
    val accessToken: String,
    val refreshToken: String,
)
