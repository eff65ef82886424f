/*
 * Relays an OK authorization flow into an event stream: signIn launches a request through the SDK
 * instance on the shared scope, and onActivityResult passes the activity result to it with a
 * callback that emits an OKAuthResult2 on events. Success becomes OKDataForAuth built from the
 * JSON access_token, the fixed scopes, the app credentials and a one-year expiry, while both other
 * callbacks emit Cancel. With a null okSdkInstance, signIn only logs and onActivityResult returns
 * false.
 */
package ru.pelraro.authorizationsdk.feature.ok.presentation

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import ru.pelraro.authorizationsdk.feature.ok.domain.OKAuthResult2
import ru.pelraro.authorizationsdk.feature.ok.domain.OKDataForAuth
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.util.log.Logger
import ru.ok.android.sdk.c_2
import ru.ok.android.sdk.d_2
import ru.ok.android.sdk.util.OkAuthType
import java.util.concurrent.TimeUnit

class OKZensaBex(
    private val appId: String,
    private val redirectUri: String,
    private val o2Client: String,
    private val clientSecret: String,
    private val okSdkInstance: c_2?,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val scope: CoroutineScope = CoroutineScope(dispatcher),
    baseLogger: Logger,
) {
    private val logger = baseLogger.createLogger("OKOZensaBex")

    // Token lifetime in epoch seconds: one year from now.
    private fun computeTokenExpiry(): Long =
        System.currentTimeMillis() / 1000 + TimeUnit.DAYS.toSeconds(365L)


    /**
     * This one list is both requested in signIn and reported as okScopes, so editing it changes
     * both.
     */
    private val _scopes = listOf("VALUABLE_ACCESS", "LONG_ACCESS_TOKEN", "GET_EMAIL")

    /**
     * Emissions from every callback are launched on scope, so they run on dispatcher rather than
     * on the caller's thread.
     */
    val events: MutableEventFlow<OKAuthResult2> = sideEffect<OKAuthResult2>(
        scope = scope,
        dispatcher = dispatcher,
        logger = logger,
    )

    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ): Boolean {
        logger.d(
            "onActivityResult: requestCode=" + requestCode + " resultCode=" + resultCode + " hasIntent=" +
                (data != null) + " okSdkInstance=" + (okSdkInstance != null)
        )
        // Returns the SDK call's Boolean, or false when no instance exists, so the caller can tell
        // whether the result was consumed.
        return okSdkInstance?.e(requestCode, resultCode, data, object : d_2 {
            override fun a(json: JSONObject) {
                logger.d("onSuccess")

                scope.launch {
                    val ok = OKDataForAuth(
                        accessToken = json.optString("access_token")
                            ?: "".also { logger.e("ok accessToken == null") },
                        okScopes = _scopes,
                        appId = appId,
                        expires = computeTokenExpiry(),
                        o2Client = o2Client,
                        clientSecret = clientSecret
                    )
                    events.emit(OKAuthResult2.Success(ok))
                }
            }

            override fun b(error: String?) {
                logger.d("onCancel")
                scope.launch {
                    events.emit(OKAuthResult2.Cancel)
                }
            }

            // Errors are reported exactly like a cancel, and the error text is dropped.
            override fun onError(error: String?) {
                logger.e("onError")
                scope.launch {
                    events.emit(OKAuthResult2.Cancel)
                }
            }
        }) ?: false
    }

    private companion object

    fun signIn(activity: Activity) {
        // Only warns; the launch below still runs, and the safe call skips the request.
        if (okSdkInstance == null) {
            logger.w("signIn: okSdkInstance is null, requestAuthorization will be skipped")
        }
        logger.d("signIn: requestAuthorization")
        scope.launch {
            okSdkInstance?.h(activity, redirectUri, OkAuthType.ANY, *_scopes.toTypedArray())
        }
    }
}
