package auth.verify

/**
 * What the server says about a one-time code sent another way: the session it belongs to, where
 * the code went and how long it is.
 */
data class OtpInfo(
    val sid: String?,
    val info: String?,
    val codeLength: Int?,
)
