/*
 * Posts registration parameters, then maps the nested oauth object of the JSON reply to an
 * OAuthSuccessResponse. It also sends a quota update as a JSON body with a bearer token.
 */
package ru.pelraro.id.data.api

import android.net.Uri
import http.checkResponse
import json.mapper.JsonMapper
import logging.Logger
import org.json.JSONObject
import ru.pelraro.id.data.api.oko.QuotaApi
import ru.pelraro.id.models.oauth.OAuthSuccessResponse

internal class RegistrationService {
    private val TAG = "[RegistrationService]"

    suspend fun registrationToAuth(
        url: Uri,
        params: Map<String, String>
    ): OAuthSuccessResponse {

        val response = QuotaApi.post(url, params, tag = "registration")
        checkResponse(response)

        val body = response.body?.string()
        // A null body makes this throw before the log line runs.
        val responseJson = JSONObject(body)
        Logger.d(TAG, body ?: "empty json")
        // getJSONObject throws if the oauth key is missing or its value is not an object.
        val jsonResponse = responseJson.getJSONObject("oauth")

        return JsonMapper.fromJson(jsonResponse, OAuthSuccessResponseToken().getTypeArgument())
    }

    fun updateQuota(email:String, quota:Int, quotaUpdateUrl:String, token:String, retryCount:Int) {
        // Builds the JSON body by string template, e.g. quota 5 gives {"quota":5}.
        val quotaString = "{\"quota\":$quota}"
        val headersExtraProperties = listOf(
            "Authorization" to "Bearer $token",
        )

        // The email is URL-encoded into an x-email query parameter appended to the given update
        // URL.
        QuotaApi.postJson(
            Uri.parse("$quotaUpdateUrl?x-email=${Uri.encode(email)}"),
            quotaString,
            headersExtraProperties,
            retryCount = retryCount
        )
    }

    private class OAuthSuccessResponseToken : JsonMapper.TypeReference<OAuthSuccessResponse>()
}
