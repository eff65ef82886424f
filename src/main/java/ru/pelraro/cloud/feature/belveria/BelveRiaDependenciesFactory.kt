/*
 * Builds BelveRia dependencies from the app's context, preferences, quota helper, clock and
 * paid-access gate. The companion create function is the single entry point and hands all five
 * arguments to the implementation's constructor in the same order.
 */
package ru.pelraro.cloud.feature.belveria

import android.content.Context
import access.SourceAccessGate
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.android_utils.time.TimeProvider
import team.vk.cloud.core.arch.provider.Provider

internal interface BelveRiaDependenciesFactory {

    companion object {

        /**
         * Each call returns a new instance, typed as the concrete class rather than an interface.
         */
        fun create(
            context: Context,
            preferencesProvider: Provider<Preferences>,
            overquotaHelper: OverquotaHelper,
            timeProvider: TimeProvider,
            isUserPaidUseCase: SourceAccessGate,
        ): BelveRiaDependenciesImpl = BelveRiaDependenciesImpl(
            context,
            preferencesProvider,
            overquotaHelper,
            timeProvider,
            isUserPaidUseCase,
        )
    }
}
