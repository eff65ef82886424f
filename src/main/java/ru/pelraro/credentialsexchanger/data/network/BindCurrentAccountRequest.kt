package ru.pelraro.credentialsexchanger.data.network

import okhttp3.OkHttpClient
import org.json.JSONObject

/**
 * Binds the VK account of the silent token to the mail account of the access token.
 */
class BindCurrentAccountRequest(
    client: OkHttpClient,
    accessToken: String,
    silentToken: String,
    uuid: String
) : BaseSyncRequest(client) {

    private val scheme = storage.scheme
    private val host = storage.accountHost
    private val params = hashMapOf<String, Any>(
        "token" to accessToken,
        "silent_token" to silentToken,
        "uuid" to uuid
    )

    override fun getPath(): String = "api/v2/account/social/bind"

    override fun getScheme(): String = scheme

    override fun getHost(): String = host

    override fun getParams(): HashMap<String, Any> = params

    override fun parseResult(responseBody: JSONObject): ApiResult = BindCurrentAccountResponse.Success()
}
