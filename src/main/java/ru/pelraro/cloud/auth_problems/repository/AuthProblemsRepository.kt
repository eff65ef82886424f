/*
 * Returns the reserve authorization link for a login. The first fetched link is kept in settings,
 * so later calls skip the network.
 */
package ru.pelraro.cloud.auth_problems.repository

import authapi.AuthProblemsApi
import urls.BuildResourcesUrl
import ru.pelraro.cloud.utils.CloudSettings

class AuthProblemsRepository(
    private val authProblemsApi: AuthProblemsApi,
    private val preferences: CloudSettings,
    private val buildResourcesUrl: BuildResourcesUrl
) {

    suspend fun getReserveAuthLink(login: String): String {
        // A stored empty value counts as not cached and leads to a fetch.
        if (preferences.reserveAuthLink.isNotEmpty()) {
            return preferences.reserveAuthLink
        }

        val bundle = buildResourcesUrl.build()
        // If building the bundle or the API call throws, the exception reaches the caller and
        // nothing is stored.
        val result = authProblemsApi.getReserveAuthLink(login, bundle).link
        preferences.reserveAuthLink = result
        return result
    }

}
