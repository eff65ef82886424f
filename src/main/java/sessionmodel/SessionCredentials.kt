package sessionmodel

/** Access token of a session, its lifetime in seconds (0: no expiry) and when it was issued. */
data class SessionCredentials(
    val accessToken: String,
    val expiresIn: Int,
    val createdMs: Long,
)
