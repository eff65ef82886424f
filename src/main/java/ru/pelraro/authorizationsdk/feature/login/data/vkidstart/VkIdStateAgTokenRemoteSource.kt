/*
 * Turns the bind-flow start request into an AgToken by reading the 302 redirect's location header
 * and pulling redirect_state, code_challenge and code_challenge_method from its query string. Any
 * other status, missing header, missing query or blank field gives null rather than an exception.
 */
package ru.pelraro.authorizationsdk.feature.login.data.vkidstart

import android.net.Uri
import android.net.http.NetworkException
import kotlin.jvm.Throws
import model.AgToken
import retrofit2.Response

class VkIdStateAgTokenRemoteSource(
    private val api: VkIdStartApi,
) {
    companion object {
        const val CACHE_LIMIT = 8
    }

    @Throws(NetworkException::class)
    suspend fun getStateAgToken(): AgToken? {
        val response = api.startJaldeVan()
        // Only a redirect carries the parameters, so a 200 or error status returns null.
        if (response.code() != 302) return null

        val vkIdLocation = response.headers()["location"]

        if (vkIdLocation.isNullOrBlank()) return null

        val vkIdUri = Uri.parse(vkIdLocation)

        val vkIdQueries = vkIdUri.query?.split("&")

        if (vkIdQueries === null) return null

        var stateTemp = ""
        var codeChallengeTemp = ""
        var codeChallengeMethodTemp = ""

        // A repeated key keeps its last value, e.g. code_challenge=a&code_challenge=b gives b.
        vkIdQueries.forEach { uri ->
            val key: String = uri.substringBefore("=")
            if (key.equals("redirect_state", ignoreCase = true))
                stateTemp = uri.substringAfter("redirect_state=", "")
            if (key.equals("code_challenge", ignoreCase = true))
                codeChallengeTemp = uri.substringAfter("code_challenge=", "")
            if (key.equals("code_challenge_method", ignoreCase = true))
                codeChallengeMethodTemp = uri.substringAfter("code_challenge_method=", "")
        }

        val agTokenLocal = AgToken(
            state = stateTemp,
            codeChallenge = codeChallengeTemp,
            codeChallengeMethod = codeChallengeMethodTemp
        )
        // All three fields must be non-blank, e.g. a redirect with only redirect_state returns
        // null.
        return if (
            agTokenLocal.state.isNotBlank() &&
            agTokenLocal.codeChallenge.isNotBlank() &&
            agTokenLocal.codeChallengeMethod.isNotBlank()
        ) {

            agTokenLocal
        } else null
    }
}
