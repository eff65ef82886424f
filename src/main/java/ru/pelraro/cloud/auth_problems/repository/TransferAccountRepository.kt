/*
 * Transfers an account through the transfer API and turns every outcome into a
 * TransferAccountResponse, refreshing an expired source token along the way. A failure that is not
 * an HTTP error becomes a common error. An HTTP failure goes either to handleExpiredToken or
 * straight to parseErrorResponse. handleExpiredToken refreshes the stored tokens through
 * refreshAccountToken and then calls transferAccount again with retrying turned off, so the call
 * recurses at most once. Refresh progress is reported as analytics events.
 */
package ru.pelraro.cloud.auth_problems.repository

import org.json.JSONObject
import retrofit2.HttpException
import ru.pelraro.cloud.auth_problems.api.TransferAccountApi
import ru.pelraro.cloud.auth_problems.model.TransferAccountRequest
import ru.pelraro.cloud.auth_problems.model.TransferAccountResponse
import ru.pelraro.cloud.auth_problems.ui.transferaccount.TransferAccountHelper
import ru.pelraro.cloud.net.cloudapi.OAuthAccessTokenRefreshRequest
import ru.pelraro.cloud.net.exceptions.RequestException
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.service.network.workertasks.uploads.TasksExecutor
import ru.pelraro.cloud.ui.views.CloudBaseApplication
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UserAgentProvider
import vk.team.cloud.logger.facade.CloudLogger.cLogD

class TransferAccountRepository(private val transferApi: TransferAccountApi, private val userAgentProvider: UserAgentProvider) {

    /**
     * Holds the account being transferred; its refresh and access tokens are read from here and
     * replaced here during a refresh.
     */
    private val transferAccountHelper = TransferAccountHelper(Preferences.getInstance())

    companion object;

    private fun reportTokenRefreshEvent(event: String, params: Map<String, String> = mapOf()) {
        // The event suffix is appended to a fixed prefix, so "success" gives
        // event_refresh_transfer_user_token_success.
        val packet = namedWithParams("event_refresh_transfer_user_token_$event", params)
        packet.report()
    }

    /**
     * retryNewToken is true only on the first call. The retry from handleExpiredToken passes
     * false, so a second expiry ends in a parsed error instead of another refresh.
     */
    suspend fun transferAccount(srcToken: String, transferPaid: Boolean, retryNewToken: Boolean = true): TransferAccountResponse =
        transferApi.transferAccount(srcToken, TransferAccountRequest(transferPaid)).getOrElse { e ->
            if (e !is HttpException)
                TransferAccountResponse.TransferAccountError.commonError(e as Exception)
            else if (!retryNewToken) parseErrorResponse(e)
            else {
                handleExpiredToken(transferPaid, e)
            }
        }

    /**
     * Expects a JSON body with error and error_description. For example, a 400 with
     * {"error":"a","error_description":"b"} gives TransferAccountError(400, "a", "b"). A missing
     * response, an unreadable body or a missing key yields a common error instead.
     */
    private fun parseErrorResponse(e: HttpException): TransferAccountResponse {
        return try {
            val response = e.response() ?: throw e
            val code = response.code()
            val jsonObject = JSONObject(response.errorBody()?.string().toString())
            val errorKind = jsonObject.getString("error")
            val errorMessage = jsonObject.getString("error_description")
            TransferAccountResponse.TransferAccountError(code, errorKind, errorMessage)
        } catch (e: Throwable) {
            TransferAccountResponse.TransferAccountError.commonError(Exception(e))
        }
    }

    // On an expired source token, refreshes it and repeats the transfer once with the new token
    private suspend fun handleExpiredToken(
        transferPaid: Boolean,
        e: HttpException
    ): TransferAccountResponse {
        val response = e.response() ?: throw e
        // Peeking reads the body without consuming it, so parseErrorResponse can still read it
        // afterwards. A body that cannot be parsed gives null and falls through to that parse.
        val errorJson = runCatching { JSONObject(response.errorBody()?.source()?.peek()?.readUtf8().toString()) }.getOrNull()
        when (response.code()) {
            406 -> {
                if (errorJson?.optString("error") == "CONDITION/NOT_ACCEPTABLE/SRC_TOKEN_EXPIRED") {
                    reportTokenRefreshEvent("start")
                    if (refreshAccountToken()) {
                        reportTokenRefreshEvent("success")
                        // Uses the access token that refreshAccountToken has just saved.
                        return transferAccount(transferAccountHelper.getAccountToTransfer().accessToken, transferPaid, false)
                    } else
                        reportTokenRefreshEvent("fail")
                }
            }
        }
        return parseErrorResponse(e)
    }

    private fun refreshAccountToken(): Boolean {
        var hasToken = false
        // Makes five attempts, each rereading the stored account, and returns true if any attempt
        // saved a non-empty access token.
        for (i in 0 until 5) {
            val accountToTransfer = transferAccountHelper.getAccountToTransfer()
            try {
                val response =
                    TasksExecutor.executeRequestNoAuth(CloudBaseApplication.getAppComponent()) {
                        OAuthAccessTokenRefreshRequest(
                            accountToTransfer.refreshToken,
                            accountToTransfer.login,
                            userAgentProvider
                        ).execute()
                    }
                if (response.accessToken.isNotEmpty()) {
                    transferAccountHelper.saveNewTokensAccountToTransfer(response.accessToken)
                    hasToken = true
                }
            } catch (e: RequestException) {
                // Only 400 and 403 are reported; request failures with other status codes are not
                // reported.
                when (e.statusCode) {
                    403, 400 ->
                        reportTokenRefreshEvent("exception", mapOf("invalid refresh" to e.toString()))
                }
            } catch (e: Exception) {
                cLogD { e.toString() }
                reportTokenRefreshEvent("exception", mapOf("exception" to e.toString()))
            }
        }
        return hasToken
    }
}
