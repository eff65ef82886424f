/*
 * Keeps the auth flow for MailAuthActivity alive across configuration changes. It builds the
 * dependencies and feature component from the app context and DI provider, then a flow from
 * MailAuthFlowBuilder. The flow's result, side-effect and routing callbacks each emit into a
 * buffered flow that the activity observes through a read-only shared view. Any AuthResult2
 * emitted into result is collected in init and handed to flow.handle. The silent-token listener is
 * registered in init and removed, along with clearing the trusted hash store, in onCleared.
 */
package com.vk.mail.auth.impl.feature.activity

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import auth.flow2.MailAuthFlowBuilder
import app.auth.base.AuthResult2
import app.auth.base.ResultFlowSource
import com.vk.auth.oauth.VkOauthActivityDelegate
import com.vk.mail.auth.contract.config.MailAuthConfigSdkInternal
import com.vk.mail.auth.impl.core.ui.mvvm.source.createBufferedFlow
import com.vk.mail.auth.impl.feature.activity.data.ActivityResult
import com.vk.mail.auth.impl.feature.activity.data.ActivityRoutingEvent
import auth.screens.ActivitySideEffect
import com.vk.mail.auth.validateaccount.MailValidateAccountApi
import di.DiProvider
import featureapi.MailAuthDependencyProvider
import featureapi.MailAuthFeatureContainer
import mail.auth.di.MailAuthComponent2
import mail.auth.di.MailAuthDependencies
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.logging8.Logger2
import auth.silent3.JalsaVelCallbacks
import auth.silent3.JalsaVelListener
import app.mail.smartflow.AuthFlowProviderImpl
import usecase.GetSilentTokenUseCase
import userblock.UserBlockStatusRepository

internal class MailAuthViewModel internal constructor(
    appContext: Context,
    flowType: InternalFlowType,
    diContext: DiProvider,
    mailValidateAccountDataProvider: MailValidateAccountApi,
    val config: MailAuthConfigSdkInternal,
) : ViewModel(), ResultFlowSource {

    internal val dependencies = MailAuthDependencies(appContext, diContext)

    val logger: Logger2 = dependencies.getLoggerFactory().createLogger("MailAuthViewModel")

    private val analytics = dependencies.getAnalytics().getTechAnalytics()

    internal val featureComponent = MailAuthComponent2(
        appContext,
        config,
        dependencies,
        diContext,
        mailValidateAccountDataProvider,
    )

    /**
     * Created with no replay and no buffer, so anything emitted before init's collector subscribes
     * is dropped.
     */
    private val resultFlow = MutableSharedFlow<AuthResult2>()

    /**
     * Exposed as mutable so ResultFlowSource users can push results that reach flow.handle.
     */
    override val result: MutableSharedFlow<AuthResult2>
        get() = resultFlow

    /**
     * Each of the three event streams has an internal writable flow and a public read-only view,
     * so only this class emits.
     */
    internal val activityResultFlow = createBufferedFlow<ActivityResult>(dependencies.getDispatchers().getDefault())
    val activityResultSharedFlow = activityResultFlow.asSharedFlow()

    internal val routingFlow = createBufferedFlow<ActivityRoutingEvent>(dependencies.getDispatchers().getDefault())
    val routingSharedFlow = routingFlow.asSharedFlow()

    internal val sideEffectFlow = createBufferedFlow<ActivitySideEffect>(dependencies.getDispatchers().getDefault())
    val sideEffectSharedFlow = sideEffectFlow.asSharedFlow()

    /**
     * Each emission runs in its own viewModelScope coroutine, so the flow's plain callbacks never
     * suspend. Emissions still pending when the ViewModel is cleared are cancelled.
     */
    private fun onResult(result: ActivityResult) {
        viewModelScope.launch { activityResultFlow.emit(result) }
    }

    private fun onSideEffect(sideEffect: ActivitySideEffect) {
        viewModelScope.launch { sideEffectFlow.emit(sideEffect) }
    }

    private fun onRouting(event: ActivityRoutingEvent) {
        viewModelScope.launch { routingFlow.emit(event) }
    }

    /**
     * Properties initialise in declaration order, so dependencies and the emit callbacks must
     * exist before this builder runs.
     */
    val flow = MailAuthFlowBuilder(
        ::onResult,
        ::onSideEffect,
        ::onRouting,
        flowType,
    ).build(
        AuthFlowProviderImpl(
            diContext,
            dependencies,
            config,
        )
    )

    fun getDependencyProvider(): MailAuthDependencyProvider {
        return dependencies
    }

    fun getFeatureContainer(): MailAuthFeatureContainer {
        return featureComponent
    }

    fun createStateHolder(): GetSilentTokenUseCase {
        return GetSilentTokenUseCase(featureComponent.getSilentTokenComponent().getRepository())
    }

    fun getSettings(): UserBlockStatusRepository {
        return featureComponent.getAccountComponent().getUserBlockStatusRepository()
    }

    /**
     * Forwards each silent token and its uuid to the session store.
     */
    private val tokenCallback = object : JalsaVelListener {

        override fun onSilentToken(
            silentToken: String,
            uuid: String
        ) {
            getDependencyProvider().getSessionStore().notify(silentToken, uuid)
        }
    }

    /**
     * Runs after every property above it, so flow and tokenCallback are already set when the
     * collector and listener are attached.
     */
    init {
        logger.d("start MailAuthActivity with flow type ${flowType.simpleName()}")

        analytics.trackOpenActivity(flowType.simpleName())
        // Each flow type records its own start event in addition to the generic open event.
        when (flowType) {
            is InternalFlowType.OneTapVkid -> analytics.trackOauthStart()
            is InternalFlowType.GrayVkid -> analytics.trackBindedFlowStart()
            is InternalFlowType.WhiteVkid -> analytics.trackNotBindedFlowStart()
        }

        JalsaVelCallbacks.addCallback(tokenCallback)

        // Runs for the ViewModel's whole lifetime and feeds each emitted AuthResult2 into the
        // flow.
        viewModelScope.launch {
            result.collectLatest {
                deliverResult(it)
            }
        }
    }

    fun startFlow() {
        flow.start()
    }

    /**
     * Unregisters the listener so the static callback registry no longer holds this ViewModel.
     */
    override fun onCleared() {
        JalsaVelCallbacks.removeCallback(tokenCallback)
        dependencies.getTrustedHashStore().clear()
    }

    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        isAnyScreenForeground: Boolean
    ) {
        logger.d("onActivityResult requestCode $requestCode")

        // An OAuth result that arrives while no screen is shown cancels the flow
        if (requestCode == 119090 && VkOauthActivityDelegate.a(data) && !isAnyScreenForeground) {
            onResult(ActivityResult.Cancelled)
        }
    }

    /**
     * Also reachable directly, bypassing the result flow.
     */
    fun deliverResult(result: AuthResult2) {
        flow.handle(result)
    }

    companion object

    /**
     * Always builds a MailAuthViewModel, whatever modelClass is. The unchecked cast means asking
     * for another type only fails where the instance is used.
     */
    class Factory2(
        private val appContext: Context,
        private val flowType: InternalFlowType,
        private val diContext: DiProvider,
        private val config: MailAuthConfigSdkInternal,
        private val mailValidateAccountDataProvider: MailValidateAccountApi,
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The constructor takes the validate-account provider before config, which is the
            // reverse of this factory's field order.
            return MailAuthViewModel(
                appContext,
                flowType,
                diContext,
                mailValidateAccountDataProvider,
                config,
            ) as T
        }
    }
}
