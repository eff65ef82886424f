/*
 * Collects small app-wide bindings: the unqualified Context, Android system services fetched from
 * that context, build, Android ID, beta and Google Play helpers, the vibrator, sharing utilities
 * and the ANR exit-reason reporting chain. ReportAnrExitReasonsOnStart is assembled from remote
 * params, the IO dispatcher, and the exit-reason source, key store and sender bound at the bottom
 * of the module. None of the methods is scoped, so each request builds a new object.
 */
package ru.pelraro.cloud.di.module

import coroutinesdi.IoDispatcher
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import android.accounts.AccountManager
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.telephony.TelephonyManager
import androidx.core.content.getSystemService
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import app.googleplay.GooglePlayAvailabilityChecker
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.beta.BetaTransitionConfigProvider
import ru.pelraro.cloud.beta.BetaTransitionConfigProviderImpl
import ru.pelraro.cloud.utils.AndroidIdProvider
import ru.pelraro.cloud.utils.AndroidIdProviderImpl
import ru.pelraro.cloud.utils.BuildVersionProvider
import ru.pelraro.cloud.utils.BuildVersionProviderImpl
import ru.pelraro.cloud.utils.googleplayservice.GooglePlayServicesAvailabilityProvider
import ru.pelraro.cloud.utils.vibrator.NoOpVibrator
import ru.pelraro.cloud.utils.vibrator.SystemVibrator
import ru.pelraro.cloud.utils.vibrator.SystemVibratorImpl
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.cloud.utils.SharingUtil
import ru.pelraro.cloud.utils.anr.exitreason.AnrExitReasonSender
import ru.pelraro.cloud.utils.anr.exitreason.AnrExitReasonSource
import ru.pelraro.cloud.utils.anr.exitreason.AnrKeyStore
import ru.pelraro.cloud.utils.anr.exitreason.ReportAnrExitReasonsOnStart
import team.vk.sharing.api.analytics.SharingAnalytics
import ru.pelraro.cloud.utils.anr.exitreason.AnrExitReasonProvider
import ru.pelraro.cloud.utils.anr.exitreason.SharedPrefsAnrKeyStore
import ru.pelraro.cloud.utils.anr.exitreason.TracerAnrReportSender

@Suppress("unused")
@Module
@InstallIn(SingletonComponent::class)
class UtilsModule {

    /**
     * Unqualified Context requests get the application context.
     */
    @Provides
    fun provideContext(@ApplicationContext context: Context): Context = context

    /**
     * getSystemService returns null when the service is unavailable, and !! then throws
     * NullPointerException at injection time; the same holds for the notification, telephony and
     * account managers below.
     */
    @Provides
    fun provideAlarmManager(context: Context): AlarmManager =
        context.getSystemService<AlarmManager>()!!

    @Provides
    fun provideNotificationManager(context: Context): NotificationManager =
        context.getSystemService<NotificationManager>()!!

    @Provides
    fun provideTelephonyManager(context: Context): TelephonyManager =
        context.getSystemService<TelephonyManager>()!!

    @Provides
    fun provideBetaTransitionConfigProvider(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
    ): BetaTransitionConfigProvider = BetaTransitionConfigProviderImpl(remoteParamsProvider)

    @Provides
    fun provideBuildVersionProvider(): BuildVersionProvider =
        BuildVersionProviderImpl()

    /**
     * The declared return type is GooglePlayServicesAvailabilityProvider, so callers see only that
     * interface, not GooglePlayAvailabilityChecker.
     */
    @Provides
    fun provideGooglePlayServicesAvailabilityProvider(context: Context): GooglePlayServicesAvailabilityProvider {
        return GooglePlayAvailabilityChecker(context)
    }

    /**
     * appScope and appContext resolve to the CoroutineScope and Context bindings, the latter being
     * the application context from provideContext.
     */
    @Provides
    fun provideAndroidIdProvider(
        appScope: CoroutineScope,
        appContext: Context
    ): AndroidIdProvider = AndroidIdProviderImpl(appScope, appContext)

    /**
     * NoOpVibrator comes from provideNoOpVibrator at the end of this module.
     */
    @Provides
    fun provideSystemVibrator(
        noOpVibrator: NoOpVibrator,
        systemVibratorImpl: SystemVibratorImpl
    ): SystemVibrator {
        // Vibration is disabled: the no-op implementation is always provided.
        return noOpVibrator
    }

    @Provides
    fun provideAccountManager(context: Context): AccountManager =
        context.getSystemService<AccountManager>()!!

    @Provides
    fun provideSharingUtil(
        @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
        sharingAnalytics: SharingAnalytics
    ): SharingUtil = SharingUtil(coroutineDispatcher, sharingAnalytics)

    /**
     * Arguments are passed positionally in constructor order: remote params, exit-reason source,
     * key store, sender, dispatcher. The three ANR collaborators come from the providers that
     * follow.
     */
    @Provides
    fun provideReportAnrExitReasonsOnStart(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        anrExitReasonSource: AnrExitReasonSource,
        anrKeyStore: AnrKeyStore,
        anrExitReasonSender: AnrExitReasonSender,
        @IoDispatcher coroutineDispatcher: CoroutineDispatcher
    ): ReportAnrExitReasonsOnStart = ReportAnrExitReasonsOnStart(remoteParamsProvider, anrExitReasonSource, anrKeyStore, anrExitReasonSender, coroutineDispatcher)

    @Provides
    fun provideNoOpVibrator(): NoOpVibrator = NoOpVibrator()

    /**
     * The exit-reason source and the key store both receive the Context bound by provideContext,
     * which is the application context, not an activity context.
     */
    @Provides
    fun provideAnrExitReasonSource(context: Context): AnrExitReasonSource = AnrExitReasonProvider(context)

    @Provides
    fun provideAnrKeyStore(context: Context): AnrKeyStore = SharedPrefsAnrKeyStore(context)

    /**
     * TracerAnrReportSender takes no dependencies, so a new sender is constructed on each request.
     */
    @Provides
    fun provideAnrExitReasonSender(): AnrExitReasonSender = TracerAnrReportSender()
}
