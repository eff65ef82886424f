// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// The billing client's dependency container. No store or web authorization is reached here: the authorization
// parts fail with RuStoreUserUnauthorizedException, so no pay token is issued and payments stay unpaid; analytics
// events are dropped.
package ru.rustore.sdk.billingclient.impl.di

import app.billing4.ValidAuthorizationFinder
import ru.pelraro.synolio.analytics.AnalyticsEvent
import ru.rustore.sdk.billingclient.impl.domain.interactor.UpdateWebAuthorizationInfoInteractor
import ru.rustore.sdk.billingclient.impl.domain.usecase.UpdateRustoreAuthorizationInfoUseCase
import ru.rustore.sdk.core.exception.RuStoreUserUnauthorizedException

internal class DiContainer private constructor() {
    val validAuthorizationFinder: Lazy<ValidAuthorizationFinder> = lazy { throw RuStoreUserUnauthorizedException() }
    val updateRustoreAuthorizationInfoUseCase: Lazy<UpdateRustoreAuthorizationInfoUseCase> =
        lazy { throw RuStoreUserUnauthorizedException() }
    val updateWebAuthorizationInfoInteractor: Lazy<UpdateWebAuthorizationInfoInteractor> =
        lazy { throw RuStoreUserUnauthorizedException() }
    val analytics: Lazy<Analytics> = lazy { Analytics() }

    class SandboxProvider {
        fun isSandbox(): Boolean = false
    }

    class Analytics {
        val sandboxProvider = SandboxProvider()

        fun send(event: AnalyticsEvent) = Unit
    }

    companion object {
        private val instance by lazy { DiContainer() }

        fun instance(): DiContainer = instance
    }
}
