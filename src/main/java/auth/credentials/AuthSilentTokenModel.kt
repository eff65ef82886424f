/*
 * Holds one silent token with the account's name, photos and contact details, as copied field for
 * field by toSilentToken.
 */
package auth.credentials

/**
 * Only token, firstName and lastName are required; every other field defaults to null.
 */
data class AuthSilentTokenModel(
    val token: String,
    val firstName: String,
    val lastName: String,
    val uuid: String? = null,
    val ttl: Int? = null,
    val expires: Int? = null,
    val photo50: String? = null,
    val photo100: String? = null,
    val photo200: String? = null,
    val photoBase: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val userHash: String? = null,
    val appServiceId: Int? = null,
    val weight: Int? = null,
    val phoneToActualize: String? = null,
)
