/*
 * Looks up the account email for an access token through the userinfo endpoint on the IO
 * dispatcher.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class YahooRepository(private val yahooApi: YahooApi) {

    suspend fun getEmail(token: String): String = withContext(Dispatchers.IO) {
        val bearerToken = "Bearer $token"
        val emailResponseDto = yahooApi.getUserInfo(bearerToken)
        // A null email becomes an empty string; errors from the call are not caught here.
        return@withContext emailResponseDto.email ?: ""
    }
}
