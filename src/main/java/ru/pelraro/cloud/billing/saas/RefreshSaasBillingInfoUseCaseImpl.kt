/*
 * Refreshes stored SaaS billing data in the background: invoke launches on the app scope, reads
 * the access token and email from preferences, fetches user info with them and saves its
 * saasBilling part. A missing token or email, or any exception thrown along the way, is reported
 * to analytics instead.
 */
package ru.pelraro.cloud.billing.saas

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.pelraro.cloud.repositories.userinfo.UserInfoRepository
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.saas.billing.data.SaasBillingInfoRepository
import team.vk.cloud.saas.billing.domain.SaasBillingTechAnalytics
import team.vk.cloud.saas.billing.domain.usecases.RefreshSaasBillingInfoUseCase

internal class RefreshSaasBillingInfoUseCaseImpl(
    private val saasBillingInfoRepository: SaasBillingInfoRepository,
    private val localSource: Preferences,
    private val userInfoRepository: UserInfoRepository,
    private val appScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val analytics: SaasBillingTechAnalytics,
) : RefreshSaasBillingInfoUseCase {

    /**
     * Reports the simple class name of any exception thrown by the fetch or the save.
     */
    private val exceptionHandler = ExceptionAnalyticsHandler(this)

    override fun invoke() {
        // Returns at once; the IO dispatcher is needed because blockingGet below holds its thread
        // until the user info arrives.
        appScope.launch(exceptionHandler + ioDispatcher) {
            val token = localSource.getAuthInfo()?.accessToken
            if (token != null) {
                val email = localSource.getUserEmail()
                    ?: return@launch run { analytics.reportEmailIsNull() }

                val newData = userInfoRepository.getUserInfo(
                    email,
                    token,
                ).blockingGet().saasBilling

                saasBillingInfoRepository.saveBillingInfo(newData)
            } else {
                analytics.reportTokenIsNull()
            }
         }
    }

    /**
     * Keyed by CoroutineExceptionHandler, so in the launch context it replaces any handler the app
     * scope carries.
     */
    private class ExceptionAnalyticsHandler(
        private val impl: RefreshSaasBillingInfoUseCaseImpl
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            impl.analytics.reportException(exception::class.java.simpleName)
        }
    }
}
