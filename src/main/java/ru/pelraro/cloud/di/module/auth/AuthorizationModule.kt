/*
 * Wires the authorization layer into the app-wide Hilt graph. AuthRepository sits on top, built
 * from the mail-app account source and the database-backed local source; the mail-app source in
 * turn needs the v2 AuthEventAggregator, the push token updaters and the user-agent and OEM label
 * providers. AuthHelper is the only @Singleton here, so the AuthExpEvents and AuthEventAggregator
 * instances built here share one helper, while every other binding is rebuilt for each injection
 * point. Parameters typed Provider<...> carry @JvmSuppressWildcards so the generic key Dagger sees
 * has no wildcard and matches the bound type.
 */
package ru.pelraro.cloud.di.module.auth

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import android.telephony.TelephonyManager
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.analytics.aggregators.AuthExpEvents
import ru.pelraro.cloud.analytics.aggregators.NetworkAuthEventAggregator
import ru.pelraro.cloud.analytics.aggregators.UserBlockedEventAggregator
import ru.pelraro.cloud.analytics.aggregators.v2.AuthEventAggregator
import ru.pelraro.cloud.authorization.AuthHelper
import ru.pelraro.cloud.authorization.AuthProvidersHelper
import ru.pelraro.cloud.data.dbs.cloud.db.CloudDB
import ru.pelraro.cloud.data.sources.auth.MailAccountsLocalDataSource
import ru.pelraro.cloud.data.sources.auth.MailAccountsMailAppDataSource
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.pushes.firebase.FirebaseMessagingWrapper
import ru.pelraro.cloud.pushes.token.update.PushTokenUpdatePlanner
import ru.pelraro.cloud.pushes.token.update.PushTokenUpdater
import ru.pelraro.cloud.pushes.token.update.RuStorePushTokenUpdater
import ru.pelraro.cloud.repositories.auth.AuthRepository
import ru.pelraro.cloud.service.pushes.unauth.UnAuthPusher
import ru.pelraro.cloud.utils.DirsProvider
import ru.pelraro.cloud.utils.PreinstallReferrerProvider
import ru.pelraro.cloud.utils.OemLabelProvider
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UserAgentProvider
import ru.pelraro.cloud.utils.UserAgentProviderImpl
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

@Module
@InstallIn(SingletonComponent::class)
class AuthorizationModule {

    /**
     * The ten dependencies are passed positionally, so their order must follow the
     * MailAccountsMailAppDataSource constructor; the planner, PushTokenUpdater and
     * RuStorePushTokenUpdater are all handed in together.
     */
    @Provides
    fun provideMailAccountsMailAppDataSource(
        context: Context,
        authEventAggregatorV2: AuthEventAggregator,
        userAgentProvider: UserAgentProvider,
        oemLabelProvider: OemLabelProvider,
        pushTokenUpdatePlanner: PushTokenUpdatePlanner,
        firebaseMessagingWrapper: FirebaseMessagingWrapper,
        pushTokenUpdater: PushTokenUpdater,
        ruStorePushTokenUpdater: RuStorePushTokenUpdater,
        unAuthPusher: UnAuthPusher,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
    ): MailAccountsMailAppDataSource = MailAccountsMailAppDataSource(
        context,
        authEventAggregatorV2,
        userAgentProvider,
        oemLabelProvider,
        pushTokenUpdatePlanner,
        firebaseMessagingWrapper,
        pushTokenUpdater,
        ruStorePushTokenUpdater,
        unAuthPusher,
        remoteParamsProvider
    )

    /**
     * Builds the local source from the mail account DAO taken out of CloudDB, so this source
     * receives only that DAO rather than the whole database.
     */
    @Provides
    fun providesAccountsLocalDataSource(
        cloudDB: CloudDB
    ): MailAccountsLocalDataSource = MailAccountsLocalDataSource(
        cloudDB.getMailAccountDao()
    )

    /**
     * Named arguments bind by parameter name, so reordering them is harmless; remote params and
     * preferences are passed as Provider wrappers rather than as resolved values.
     */
    @Provides
    fun providesAuthEventAggregatorV2(
        authHelper: AuthHelper,
        authExpEvents: AuthExpEvents,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>
    ): AuthEventAggregator = AuthEventAggregator(
        authHelper = authHelper,
        authExpEvents = authExpEvents,
        remoteParamsProvider = remoteParamsProvider,
        prefencesProvider = preferencesProvider
    )

    @Provides
    fun providesAuthExpEvents(
        authHelper: AuthHelper
    ): AuthExpEvents = AuthExpEvents(
        authHelper
    )

    /**
     * Scoped to SingletonComponent, so the first request builds one AuthHelper and later requests,
     * including those from the aggregator and AuthExpEvents providers, reuse it; the
     * AuthProvidersHelper it captures is built once for it, though other injections of
     * AuthProvidersHelper get fresh instances.
     */
    @Provides
    @Singleton
    fun providesAuthHelper(
        authProvidersHelper: AuthProvidersHelper,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        coroutineScope: CoroutineScope
    ): AuthHelper = AuthHelper(
        authProvidersHelper = authProvidersHelper,
        remoteParamsProvider = remoteParamsProvider,
        coroutineScope = coroutineScope
    )

    /**
     * Unscoped, so each injection point gets its own AuthProvidersHelper built from the injected
     * Context, TelephonyManager, remote params provider and CoroutineScope.
     */
    @Provides
    fun providesAuthProvidersHelper(
        context: Context,
        telephonyManager: TelephonyManager,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        coroutineScope: CoroutineScope
    ): AuthProvidersHelper = AuthProvidersHelper(
        context = context,
        telephonyManager = telephonyManager,
        remoteParamsProvider = remoteParamsProvider,
        coroutineScope = coroutineScope
    )

    /**
     * Combines the mail-app and local account sources with DirsProvider; the arguments are
     * positional, so their order must follow the AuthRepository constructor.
     */
    @Provides
    fun providesAuthRepository(
        context: Context,
        accountsMailDataSource: MailAccountsMailAppDataSource,
        accountsLocalDataSource: MailAccountsLocalDataSource,
        dirsProvider: DirsProvider
    ): AuthRepository = AuthRepository(
        context,
        accountsMailDataSource,
        accountsLocalDataSource,
        dirsProvider
    )

    @Provides
    fun providesNetworkAuthEventAggregator(): NetworkAuthEventAggregator = NetworkAuthEventAggregator()

    /**
     * Binds the OemLabelProvider interface to PreinstallReferrerProvider; the same binding feeds
     * both the user-agent provider below and the mail-app account source above.
     */
    @Provides
    fun providesOemProvider(
        context: Context,
        prefs: @JvmSuppressWildcards Provider<Preferences>
    ): OemLabelProvider = PreinstallReferrerProvider(
        context,
        prefs
    )

    /**
     * The OEM label arrives through the OemLabelProvider binding above, so swapping that
     * implementation changes what this user-agent provider receives.
     */
    @Provides
    fun providesUserAgentProvider(
        prefs: @JvmSuppressWildcards Provider<Preferences>,
        oemProvider: OemLabelProvider,
        autoUploadSettingsRepository: AutoUploadSettingsRepository
    ): UserAgentProvider = UserAgentProviderImpl(
        prefsProvider = prefs,
        oemProvider = oemProvider,
        autoUploadSettingsRepository = autoUploadSettingsRepository
    )

    /**
     * The return type is inferred, so the binding key is UserBlockedEventAggregator; changing the
     * expression's type would change the key that consumers must request.
     */
    @Provides
    fun providesUserBlockedEventAggregator() = UserBlockedEventAggregator()
}
