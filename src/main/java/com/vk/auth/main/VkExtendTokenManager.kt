/*
 * Extends a silent or partial auth token by asking for a password on VkAskPasswordActivity and
 * reading the answer from AskPasswordFlow events. An AtomicBoolean gate lets only one request
 * start the activity while it is closed; other requests still wait on the same event stream, and a
 * finished request opens the gate again. The silent path runs asynchronously, reports through
 * ExtendTokenCallback, then sends provider hashes to the JalsaVel client on a computation thread.
 * The partial path blocks its caller until an event arrives.
 */
package com.vk.auth.main

import android.content.Context
import com.vk.api.sdk.ApiCall
import com.vk.auth.ui.password.askpassword.AskPasswordFlow
import com.vk.auth.ui.password.askpassword.AskPasswordInvalid
import com.vk.auth.ui.password.askpassword.AskPasswordResult
import com.vk.auth.ui.password.askpassword.AskPasswordSuccess
import com.vk.auth.ui.password.askpassword.AskPasswordValid
import com.vk.auth.ui.password.askpassword.VkAskPasswordActivity
import com.vk.auth.ui.password.askpassword.VkExtendPartialTokenData
import com.vk.auth.ui.password.askpassword.VkExtendSilentTokenData
import com.vk.jalsavel.JalsaVelInfo
import com.vk.jalsavel.SilentTokenProviderInfo
import com.vk.jalsavel.client.ExtendedSilentTokenHash
import com.vk.superapp.api.core.CoreDispatchers
import com.vk.superapp.api.dto.auth.VkAuthExtendedSilentToken
import com.vk.superapp.core.extensions.subscribeCompletable
import com.vk.superapp.core.extensions.subscribeSingle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.util.AuthLogger
import java.util.concurrent.atomic.AtomicBoolean

internal object VkExtendTokenManager {

    // Only one ask-password screen may be opened at a time
    private val isAvailable = AtomicBoolean(true)

    fun extendSilentToken(
        context: Context,
        jalsaVelInfo: JalsaVelInfo,
        callback: ExtendTokenCallback
    ) {
        // Built before the gate check so the same data reaches both the activity and
        // sendExtendedHash.
        val extendSilentTokenData = VkExtendSilentTokenData(
            jalsaVelInfo.token,
            jalsaVelInfo.providers,
            jalsaVelInfo.phone
        )

        // getAndSet(false) returns the old value, so only a caller that found the gate true starts
        // the activity; a second call while it is open starts nothing but still subscribes below.
        if (isAvailable.getAndSet(false)) {
            VkAskPasswordActivity.start(context, extendSilentTokenData)
        }

        // firstOrError takes only the first event, so one password result ends this subscription;
        // if the stream completes without any event, it errors and onPasswordError runs.
        AskPasswordFlow
            .getInstance()
            .events
            .firstOrError()
            .subscribeSingle(
                {
                    onPasswordResult(callback, extendSilentTokenData, it)
                },
                {
                    onPasswordError(callback, it)
                }
            )
    }

    fun extendPartialToken(
        context: Context,
        token: String,
        hash: String
    ): ExtendResult? {
        // Shares the gate with extendSilentToken, so a partial extension and a silent one cannot
        // both start the activity at once.
        if (isAvailable.getAndSet(false)) {
            VkAskPasswordActivity.start(
                context,
                VkExtendPartialTokenData(token, hash, CoreDispatchers.getUuid())
            )
        }

        // Stays null unless the first event is AskPasswordValid or AskPasswordInvalid; any other
        // event or a failure returns null.
        var result: ExtendResult? = null
        try {
            // blockingFirst blocks the calling thread until the first event arrives; runCatching
            // turns a failure into null.
            val askPasswordResult = runCatching { AskPasswordFlow.getInstance().events.blockingFirst() }.getOrNull()
            when (askPasswordResult) {
                is AskPasswordValid -> result = ExtendResult.ValidResult(askPasswordResult.credentials)
                is AskPasswordInvalid -> result = ExtendResult.InvalidResult(askPasswordResult.credentials)
                else -> {}
            }
        } finally {
            // Runs even if waiting throws, so the gate always reopens here; compareAndSet leaves
            // it unchanged if it is already true.
            isAvailable.compareAndSet(false, true)
        }
        return result
    }

    private fun onPasswordResult(
        callback: ExtendTokenCallback,
        data: VkExtendSilentTokenData,
        result: AskPasswordResult
    ) {
        // Only AskPasswordSuccess counts as success; any other result falls back to
        // callback.getCredentials.
        when (result) {
            is AskPasswordSuccess -> {
                // also runs sendExtendedHash after onSuccess returns, using the provider hashes of
                // the new token.
                callback.onSuccess(result.credentials).also {
                    sendExtendedHash(result.credentials, data)
                }
            }
            else -> callback.getCredentials()
        }
        // Reopens the gate after either branch, so the next request can start the activity.
        isAvailable.compareAndSet(false, true)
    }

    private fun onPasswordError(
        callback: ExtendTokenCallback,
        error: Throwable
    ) {
        // An error on the event stream is handled like a failed password: the callback falls back
        // to getCredentials and the gate reopens.
        callback.getCredentials()
        isAvailable.compareAndSet(false, true)
    }

    private fun sendExtendedHash(token: VkAuthExtendedSilentToken, data: VkExtendSilentTokenData) {
        val providers = data.providers
        AuthLogger.debug("[VkExtendTokenManager] start send extended hash")
        // Building and sending run on a computation thread and the outcome is logged on the main
        // thread; a failure is only logged and never reaches the callback.
        Completable
            .fromAction {
                buildSilentTokenProviders(token, providers)
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeCompletable(
                {
                    logSuccess()
                },
                {
                    logHashError(it)
                }
            )
    }

    private fun buildSilentTokenProviders(token: VkAuthExtendedSilentToken, list: List<SilentTokenProviderInfo>) {
        val hashes = token.providedHashes
        val uuids = token.providedUuids
        // Hashes and uuids are paired by index, so lists of different lengths produce an empty
        // list; for example, 3 hashes with 2 uuids send nothing.
        val tokenInfoList = if (hashes.size != uuids.size) {
            emptyList()
        } else {
            hashes.mapIndexedNotNull { index, hash ->
                val uuid = uuids.getOrNull(index)
                // A hash is kept only if its uuid matches a given provider; for example, hashes
                // [h1, h2] with uuids [u1, u9], where only u1 is known, give one
                // ExtendedSilentTokenHash for h1.
                val provider = list.find { uuid == it.uuid }
                provider?.let {
                    ExtendedSilentTokenHash(hash, it.uuid, it.packageName, it.sha)
                }
            }
        }
        // Called even when the list is empty.
        VkClientAuthLib.getJalsaVelClient().sendExtendedHashes(tokenInfoList)
    }

    private fun logSuccess() {
        AuthLogger.debug("[VkExtendTokenManager] sending extended hash completed successfully")
    }

    private fun logHashError(error: Throwable) {
        AuthLogger.error("[VkExtendTokenManager] sending extended hash failed", error)
    }

    /**
     * onSuccess receives the extended token; getCredentials is called on any non-success result or
     * stream error.
     */
    interface ExtendTokenCallback {
        fun onSuccess(authExtendedSilentToken: VkAuthExtendedSilentToken)
        fun getCredentials()
    }

    /**
     * Result of extendPartialToken, carrying the ApiCall credentials from the ask-password event;
     * ValidResult and InvalidResult mirror AskPasswordValid and AskPasswordInvalid.
     */
    sealed class ExtendResult(val credentials: ApiCall) {
        class ValidResult(credentials: ApiCall) : ExtendResult(credentials)
        class InvalidResult(credentials: ApiCall) : ExtendResult(credentials)
    }

}
