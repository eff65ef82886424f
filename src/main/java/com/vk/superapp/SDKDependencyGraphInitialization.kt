/*
 * Registers the SDK's component factories in the dependency graph, each under a class key, inside
 * one DependencyGraph.configure block built on a context made from the application. Most
 * components are wrapped so that an exception while creating the implementation factory falls back
 * to the key's default factory. The stat interactor, session management, account manager and stat
 * components are bound without that fallback. The session and account factories receive source
 * objects built from this instance. JS bridge factories are registered last.
 */
package com.vk.superapp

import accountmanager.AccountManagerSources
import android.annotation.SuppressLint
import android.app.Application
import com.vk.accountmanager.di.AccountManagerComponentImpl
import com.vk.accountmanager.di.AccountManagerComponentKey
import com.vk.accountmanager.domain.interactor.AccountInteractor
import com.vk.auth.captcha.api.di.CaptchaComponentKey
import com.vk.auth.captcha.impl.di.CaptchaComponentImpl
import com.vk.auth.oauth.component.di.OAuthUiComponent
import com.vk.auth.oauth.component.impl.di.OAuthUiComponentImpl
import com.vk.autologin.di.AutoLoginComponentKey
import com.vk.autologin.di.VkAutoLoginComponentImpl
import com.vk.di.context.DiContextFactory
import com.vk.di.init
import com.vk.stat.di.StatComponentKey
import com.vk.superapp.browser_events.di.BrowserEventsComponent
import com.vk.superapp.catalog.api.di.AppsCatalogComponentKey
import com.vk.superapp.catalog.impl.di.AppsCatalogComponentImpl
import com.vk.superapp.core.utils.VkBaseExecutorProvider
import com.vk.superapp.js.bridges.di.factories.JsBridgeFactories
import com.vk.superapp.multiaccount.api.MultiAccountApi
import com.vk.superapp.multiaccount.impl.MultiAccountComponentImpl
import com.vk.superapp.sessionmanagment.impl.di.SessionManagementComponentImpl
import com.vk.superapp.statinteractor.impl.di.StatInteractorComponentImpl
import com.vk.superapp.verification.account.di.VerificationAccountComponentImpl
import com.vk.superapp.verification.account.di.VerificationComponentKey
import digraph.DependencyGraph
import sessionmanagement.SessionManagementComponentKey
import statinteractor.StatInteractorComponentKey

@SuppressLint("NewApi")
internal class SDKDependencyGraphInitialization(
    private val application: Application
) {

    private val executorProvider = VkBaseExecutorProvider()

    /**
     * Метод по инициализации графа зависимостей.
     */
    fun initDependencyGraph() {
        init()
        DependencyGraph.configure(DiContextFactory.create(application)) {

            bind(StatInteractorComponentKey::class, StatInteractorComponentImpl.Factory())
            // If building the multi-account factory throws, runCatching catches it and the default
            // factory is bound instead. getOrDefault takes a plain value, so defaultFactory() is
            // called on every run, even when the real factory is built.
            bind(MultiAccountApi::class, runCatching {
                MultiAccountComponentImpl.Factory(
                    MultiAccountStorage.INSTANCE,
                    MultiAccountSession.INSTANCE
                )
            }.getOrDefault(MultiAccountApi.defaultFactory()))
            // Uses the same fallback pattern with provide instead of bind. Captcha, OAuth UI, apps
            // catalog and browser events repeat it.
            provide(VerificationComponentKey::class, runCatching { VerificationAccountComponentImpl.Factory() }.getOrDefault(VerificationComponentKey.defaultFactory()))
            provide(CaptchaComponentKey::class, runCatching { CaptchaComponentImpl.Factory() }.getOrDefault(CaptchaComponentKey.defaultFactory()))
            provide(OAuthUiComponent::class, runCatching { OAuthUiComponentImpl.Factory(OAuthConfigHolder.INSTANCE) }.getOrDefault(OAuthUiComponent.defaultFactory()))
            provide(AppsCatalogComponentKey::class, runCatching { AppsCatalogComponentImpl.Factory() }.getOrDefault(AppsCatalogComponentKey.defaultFactory()))
            // There is no runCatching here, so an exception from this factory's constructor
            // propagates out of configure and initDependencyGraph.
            bind(
                SessionManagementComponentKey::class,
                SessionManagementComponentImpl.Factory(
                    application.applicationContext,
                    ApplicationSource(this@SDKDependencyGraphInitialization),
                    ExecutorSource(this@SDKDependencyGraphInitialization),
                    SchedulerSource(this@SDKDependencyGraphInitialization),
                    TokenSource.INSTANCE,
                    LocaleSource.INSTANCE,
                )
            )

            // Each lazy wraps an initializer object, so the account source, storage and auth
            // values are built only on the first access to that Lazy, not during graph setup.
            bind(
                AccountManagerComponentKey::class,
                AccountManagerComponentImpl.Factory(
                    application,
                    AccountManagerSources(
                        lazy(AccountSourceLazy(this@SDKDependencyGraphInitialization)),
                        lazy(AccountStorageLazy(this@SDKDependencyGraphInitialization)),
                    ),
                    AccountInteractor(),
                    lazy(AccountAuthLazy(this@SDKDependencyGraphInitialization)),
                )
            )
            provide(BrowserEventsComponent::class, runCatching { BrowserEventsComponent.Factory() }.getOrDefault(BrowserEventsComponent.defaultFactory()))
            // The outer runCatching also swallows a failure of provide itself. Auto-login
            // registration can then fail silently without stopping the bindings after it.
            runCatching {
                provide(AutoLoginComponentKey::class, runCatching { VkAutoLoginComponentImpl.ComponentImplFactory() }.getOrDefault(AutoLoginComponentKey.defaultFactory()))
            }

            bind(StatComponentKey::class, StatComponentKey.Factory())

            // Runs after every binding above and with the same receiver, so the bridge factories
            // join the same graph configuration.
            JsBridgeFactories.register(this)
        }
    }
}
