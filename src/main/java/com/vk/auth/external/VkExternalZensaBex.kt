/*
 * Drives external-service auth for a view. It takes a provider name from the user if one was
 * given, or otherwise finds an installed provider in the background. It keeps that provider only
 * if providerChecker accepts it. The result goes on the main thread through StartArgumentMapper
 * and then OAuthStarter, which opens the provider or the web flow. Errors go through the common
 * error handler, which offers a retry.
 */
package com.vk.auth.external

import com.vk.auth.commonerror.handler.CommonErrorHandlerFactory
import com.vk.auth.commonerror.utils.subscribeSingleWithHandler
import com.vk.auth.main.VkClientAuthLib
import com.vk.core.util.Optional
import com.vk.jalsavel.JalsaVelInfo
import com.vk.jalsavel.client.ProviderChecker
import com.vk.superapp.core.utils.VKCLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single as r_2
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class VkExternalZensaBex(private val view: ExternalAuthView) {

    private val context = VkClientAuthLib.getAppContext()
    private val jalsaVelProvider = VkClientAuthLib.getJalsaVelClient()
    /**
     * The external checker is used only when an external auth method is configured; otherwise a
     * warning is logged and the default checker is used.
     */
    private val providerChecker = if (VkClientAuthLib.getExternalServiceAuthMethod() != VkExternalServiceAuthMethod.NONE) {
        ExternalProviderChecker(context)
    } else {
        VKCLogger.warn("wtf, why do use VkExternalZensaBex for a non external service?")
        ProviderChecker.createDefault()
    }
    /**
     * This is lazy, so view.errorHost() is first called when the handler is needed in
     * startExternalAuth, not when the object is built.
     */
    private val commonErrorHandler by lazy { CommonErrorHandlerFactory.create(view.errorHost()) }

    private fun checkProviderSupported(provider: String): String? {
        return if (providerChecker.isSupported(provider)) {
            provider
        } else {
            VKCLogger.debug("User was found, but provider $provider is old.")
            null
        }
    }

    /**
     * Only the first provider found is checked. If it is missing or too old, the wrapped value is
     * null, which StartArgumentMapper turns into the web flow.
     */
    private fun resolveInstalledProvider(): Optional<String> {
        val supportedProvider = jalsaVelProvider.providersFinder.findProviders(true).firstOrNull()
            ?.packageName
            ?.let { this.checkProviderSupported(it)}

        return Optional.of(supportedProvider)
    }

    /**
     * A known provider is checked at once, while the installed-provider search runs on the io
     * scheduler; both paths deliver on the main thread.
     */
    private fun loadProviderInfo(provider: String?): r_2<Optional<String>> {
        return if (provider != null) {
            r_2.just(Optional.of(checkProviderSupported(provider)))
        } else {
            r_2.fromCallable(::resolveInstalledProvider)
                .subscribeOn(Schedulers.io())
        }.observeOn(AndroidSchedulers.mainThread())
    }

    fun startExternalAuth(user: JalsaVelInfo?): Disposable {
        // A null user gives a null provider, so the installed provider is searched. A non-null
        // user whose getProviderInfo() returns null makes the takeIf chain yield true and throw
        // IllegalArgumentException.
        val provider = user?.getProviderInfo() ?: ((user != null) ?: true).takeIf { it }
            ?.let { throw IllegalArgumentException("Provided user without provider info. User have to be retrieved using IPC.") }

        // The returned Disposable belongs to the caller. On a common error the throwable is logged
        // and handled with an ExternalAuthRetry built from this object, so a retry restarts the
        // flow.
        return view.withProgress(loadProviderInfo(provider))
            .map(StartArgumentMapper)
            .subscribeSingleWithHandler(commonErrorHandler, OAuthStarter, onCommonError = { commonError ->
                val exception = commonError.throwable
                VKCLogger.error(exception)
                commonError.handle(ExternalAuthRetry(this, exception))
            })
    }
}
