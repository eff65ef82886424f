/*
 * Supplies GdprChecker through the static GdprChecker.getChecker factory, handing it the
 * application context, TelephonyManager and StoreBillingHelper from the graph. The factory's
 * result is returned as is, and because the binding is unscoped the factory runs again for every
 * injection.
 */
package ru.pelraro.cloud.di.module.gdpr

import android.content.Context
import android.telephony.TelephonyManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.billing.helpers.StoreBillingHelper
import ru.pelraro.cloud.service.gdpr.GdprChecker

@Module
@InstallIn(SingletonComponent::class)
class GdprModule {

    @Provides
    fun provideGdprChecker(
        @ApplicationContext context: Context,
        telephonyManager: TelephonyManager,
        storeBillingHelper: StoreBillingHelper,
    ) = GdprChecker.getChecker(
        context = context,
        telephonyManager = telephonyManager,
        storeBillingHelper = storeBillingHelper,
    )
}
