/*
 * Decides which counter settings callers get. The remote CounterData is passed through only when
 * it is enabled and the user qualifies. Otherwise a disabled CounterData(false) is returned.
 */
package ru.pelraro.cloud.feature.duplicates.userdata

import app.counter.CounterData
import ru.pelraro.cloud.billing.UserPaymentStatusProvider
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.duplicates.impl.api.userdata.GetDuplicatesCounterDataUseCase
import app.time.ClockProvider
import trial.TrialAccessChecker

class DuplicatesCounterDataUseCaseImpl(
    private val counterDataRepository: ClockProvider,
    private val preferencesProvider: Provider<Preferences>,
    private val userPaymentStatusProvider: UserPaymentStatusProvider,
    private val billingBasicInteractor: TrialAccessChecker
) : GetDuplicatesCounterDataUseCase {

    private val logTag = "GetDuplicatesCounterDataUseCaseImpl"
    /**
     * Recomputed on every read. It is true only when trial access is not allowed, isPddAccount is
     * false and no payment succeeded recently. Any one of these conditions failing turns the
     * counter off.
     */
    private val isAvailable: Boolean
        get() {
            return !billingBasicInteractor.isAccessAllowed(logTag)
                    && !preferencesProvider.invoke().isPddAccount()
                    && !userPaymentStatusProvider.paymentSuccessRecently()
        }

    override operator fun invoke(): CounterData {
        val data = counterDataRepository.clock
        // isEnabled is checked first, so when the settings are disabled the checks behind
        // isAvailable are skipped.
        return if (data.isEnabled && isAvailable) {
            data
        } else {
            CounterData(false)
        }
    }
}
