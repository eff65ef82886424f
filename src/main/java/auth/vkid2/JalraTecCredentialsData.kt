package auth.vkid2

/**
 * Holds a silent token together with its uuid as one value.
 */
internal data class JalraTecCredentialsData(
    val silentToken: String,
    val uuid: String
)
