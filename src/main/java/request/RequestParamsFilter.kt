/*
 * Splits request parameters once, at construction, into names on an allowed list and the rest.
 * buildParams returns the allowed ones plus an optional requester checksum of the login, and
 * getNonAllowedParams returns the others.
 */
package request

import ru.pelraro.network.utils.sign.Crc32Signer

class RequestParamsFilter(
    requestParams: List<Pair<String, String>>,
    private val allowedGetParams: Collection<String> = DEFAULT_ALLOWED_PARAMS
) {

    private companion object {
        private val DEFAULT_ALLOWED_PARAMS = listOf("mp", "mmp", "current", "ver", "reqmode", "act_mode", "requester")
    }

    private val splitParams = requestParams.partition { (name, _) ->
        allowedGetParams.contains(name)
    }

    private fun signEmail(email: String): String {
        return Crc32Signer.checksum(email)
    }

    fun buildParams(login: String?): Map<String, String> {
        val signedEmailParam = if (!login.isNullOrEmpty()) listOf("requester" to signEmail(login)) else emptyList()
        // associate keeps the last value per name, so the login's requester entry overrides any
        // requester already among the allowed params.
        return (splitParams.first + signedEmailParam).associate { it.first to it.second }
    }

    fun getNonAllowedParams(): Map<String, String> {
        return splitParams.second.associate { it.first to it.second }
    }
}
