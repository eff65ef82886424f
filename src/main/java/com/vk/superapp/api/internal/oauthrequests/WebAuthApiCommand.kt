/*
 * Sends a form-encoded POST to a web-auth URL and parses the reply into a WebAuthResult. onExecute
 * wraps the URL in an HttpUrlPostCall and passes it, with a WebAuthResponseParser, to the
 * manager's executeCall. The request body comes from a lambda, so buildQueryString runs when the
 * call invokes it, not up front. buildQueryString picks which credentials to use, adds device and
 * registration stat params, and hands everything with the URL path to QueryStringGenerator.d.
 */
package com.vk.superapp.api.internal.oauthrequests

import android.net.Uri
import authargs.WebAuthArgs
import authparser.WebAuthResponseParser
import authresult.WebAuthResult
import network.http.HttpUrlPostCall
import com.vk.api.external.exceptions.VKWebAuthException
import com.vk.api.external.executeCall
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.api.sdk.internal.ApiCommand
import com.vk.api.sdk.internal.QueryStringGenerator
import com.vk.api.sdk.utils.h_2
import com.vk.superapp.api.analytics.RegistrationStatParamsFactory
import com.vk.superapp.api.core.SuperappApiCore
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

internal open class WebAuthApiCommand(
    private val url: String,
    private val args: WebAuthArgs,
    private val accessTokenParameterName: String = "access_token"
) : ApiCommand<WebAuthResult>() {

    private val path = Uri.parse(url).path.orEmpty()

    @Throws(VKWebAuthException::class, VKApiException::class, IOException::class, InterruptedException::class)
    override fun onExecute(manager: VKApiManager): WebAuthResult {
        // This value is read once, before the call, and is compared later with the value read
        // again inside buildQueryString.
        val allUserIds = h_2.a(manager.m().l().value)
        val call = HttpUrlPostCall(
            url = url,
            args = SuperappApiCore.config.retryCount,
            bodyGeneratorProvider = {
                val queryString = buildQueryString(manager, allUserIds)
                queryString.toRequestBody("application/x-www-form-urlencoded; charset=utf-8".toMediaType())
            }
        )
        return manager.executeCall(call, WebAuthResponseParser(manager, call, accessTokenParameterName))
    }

    private fun buildQueryString(
        manager: VKApiManager,
        allUserIds: String
    ): String {
        val argsUserId = args.accessToken
        val argsUserIdStr = args.secret
        // The value is read again instead of reusing allUserIds, so the comparison below sees any
        // change made after onExecute started.
        var userId = h_2.a(manager.m().l().value)
        var userIdStr = h_2.b(manager.m().l().value)

        // Use the credentials from args when the manager has none or already holds them
        if (userId.isEmpty() || userId == allUserIds || userId == argsUserId) {
            userId = argsUserId
            userIdStr = argsUserIdStr
        }

        val deviceId = manager.k().q().value
        var mutableArgs = args.params
        val stat = ArrayList<Pair<String, String>>(4)
        // A device_id is added only when the manager has a non-empty one and the args lack a
        // non-empty one, so values from the caller win.
        if (!deviceId.isNullOrEmpty() && mutableArgs["device_id"].isNullOrEmpty()) {
            stat.add("device_id" to deviceId)
        }
        // The same rule applies to the registration stat params: empty values are skipped and keys
        // the args already fill are left as they are.
        RegistrationStatParamsFactory.getParams().forEach { (key, value) ->
            if (!value.isNullOrEmpty() && mutableArgs[key].isNullOrEmpty()) {
                stat += key to value
            }
        }
        // args.params is copied only when something must be added, so the caller's map is not
        // changed; with nothing to add it is passed on unchanged.
        if (stat.isNotEmpty()) {
            mutableArgs = mutableArgs.toMutableMap().apply { putAll(stat) }
        }
        return QueryStringGenerator.d(
            path,
            mutableArgs,
            manager.k().F(),
            userId,
            userIdStr,
            manager.k().j()
        )
    }

    companion object
}
