/*
 * Builds the push-notification graph for two channels. On the Firebase path, PushTokenUpdater
 * combines PushSubscriber, PushUnsubscriber, PushTokenStorage and FirebaseMessagingWrapper. On the
 * RuStore path, RuStorePushTokenUpdater combines its own storage, subscriber, unsubscriber, client
 * wrapper, initializer and config parser. Both paths reach the server through PushTokenRepository,
 * which uses PushTokenService and PushTokenAnalyticSender. PushProcessorManager is exposed only
 * behind a Provider. No binding here carries a scope, so each injection point gets fresh instances
 * of these types.
 */
package ru.pelraro.cloud.di.module.push

import coroutinesdi.IoDispatcher
import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import android.app.Application
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.documents.domain.DocumentsInteractor
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.pushes.PushProcessorManager
import ru.pelraro.cloud.pushes.analytics.PushAnalyticsRepository
import ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager
import ru.pelraro.cloud.ui.promo.PromoOpenScreen
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager
import ru.pelraro.cloud.utils.AndroidIdProvider
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.duplicates.api.DuplicatesFeatureApi
import android.app.AlarmManager
import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.cloud.pushes.firebase.FirebaseMessagingWrapper
import ru.pelraro.cloud.pushes.rustore.MainProcessChecker
import ru.pelraro.cloud.pushes.rustore.RuStorePushClientWrapper
import ru.pelraro.cloud.pushes.rustore.RuStorePushConfigParser
import ru.pelraro.cloud.pushes.rustore.RuStorePushInitializer
import ru.pelraro.cloud.pushes.rustore.RuStorePushLogger
import ru.pelraro.cloud.pushes.token.data.PushTokenRepository
import ru.pelraro.cloud.pushes.token.domain.PushSubscriber
import ru.pelraro.cloud.pushes.token.domain.PushTokenAnalyticSender
import ru.pelraro.cloud.pushes.token.domain.PushTokenStorage
import ru.pelraro.cloud.pushes.token.domain.PushUnsubscriber
import ru.pelraro.cloud.pushes.token.domain.RuStorePushSubscriber
import ru.pelraro.cloud.pushes.token.domain.RuStorePushTokenStorage
import ru.pelraro.cloud.pushes.token.domain.RuStorePushUnsubscriber
import ru.pelraro.cloud.pushes.token.update.PushTokenUpdatePlanner
import ru.pelraro.cloud.pushes.token.update.PushTokenUpdater
import ru.pelraro.cloud.pushes.token.update.RuStorePushTokenUpdater
import ru.pelraro.cloud.pushes.rustore.RuStorePushConfigNormalizer
import ru.pelraro.cloud.pushes.token.data.PushTokenService

@Module
@InstallIn(SingletonComponent::class)
class PushModule {
    /**
     * Returns a Provider whose lambda captures the dependencies resolved now and builds a
     * PushProcessorManager only when that lambda runs; this method never calls the constructor
     * itself.
     */
    @Provides
    fun providePushProcessorManagerProvider(
        application: Application,
        deepLinkManager: DeepLinkManager,
        promoTariffsManagerProvider: Provider<PromoTariffsManager>,
        promoOpenScreen: PromoOpenScreen,
        documentsInteractor: DocumentsInteractor,
        coroutineScope: CoroutineScope,
        androidIdProvider: AndroidIdProvider,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        pushAnalyticsRepository: PushAnalyticsRepository,
        duplicatesFeatureApi: DuplicatesFeatureApi,
        autoUploadSettingsRepository: AutoUploadSettingsRepository,
    ) =
        Provider<PushProcessorManager> {
            // Arguments are passed positionally into createPushProcessorManager, so their order
            // has to match its parameter list.
            createPushProcessorManager(
                application,
                deepLinkManager,
                promoTariffsManagerProvider,
                promoOpenScreen,
                documentsInteractor,
                coroutineScope,
                androidIdProvider,
                remoteParamsProvider,
                preferencesProvider,
                pushAnalyticsRepository,
                duplicatesFeatureApi,
                autoUploadSettingsRepository
            )
        }

    private fun createPushProcessorManager(
        application: Application,
        deepLinkManager: DeepLinkManager,
        promoTariffsManagerProvider: Provider<PromoTariffsManager>,
        promoOpenScreen: PromoOpenScreen,
        documentsInteractor: DocumentsInteractor,
        coroutineScope: CoroutineScope,
        androidIdProvider: AndroidIdProvider,
        remoteParamsProvider: Provider<RemoteParams>,
        preferencesProvider: Provider<Preferences>,
        pushAnalyticsRepository: PushAnalyticsRepository,
        duplicatesFeatureApi: DuplicatesFeatureApi,
        autoUploadSettingsRepository: AutoUploadSettingsRepository,
    ) = PushProcessorManager(
        app = application,
        deepLinkManager = deepLinkManager,
        promoTariffsManagerProvider = promoTariffsManagerProvider,
        promoOpenScreen = promoOpenScreen,
        documentsInteractor = documentsInteractor,
        appScope = coroutineScope,
        androidIdProvider = androidIdProvider,
        remoteParamsProvider = remoteParamsProvider,
        preferencesProvider = preferencesProvider,
        pushAnalyticsRepository = pushAnalyticsRepository,
        duplicatesFeatureApi = duplicatesFeatureApi,
        autoUploadSettingsRepository = autoUploadSettingsRepository
    )

    /**
     * Returns the default FirebaseMessaging instance; getInstance relies on the default
     * FirebaseApp being initialized and throws if it is not.
     */
    @Provides
    fun provideFirebaseMessaging(): FirebaseMessaging = FirebaseMessaging.getInstance()

    @Provides
    fun provideFirebaseMessagingWrapper(
        firebaseMessaging: FirebaseMessaging,
        @IoDispatcher coroutineDispatcher: CoroutineDispatcher
    ): FirebaseMessagingWrapper = FirebaseMessagingWrapper(firebaseMessaging, coroutineDispatcher)

    /**
     * These bindings are unscoped. So the RuStorePushConfigParser passed here and the one inside
     * the RuStorePushInitializer argument are two separate objects. Likewise, the storage given
     * here differs from the ones inside the subscriber and unsubscriber. Arguments are positional.
     */
    @Provides
    fun provideRuStorePushTokenUpdater(
        ruStorePushTokenStorage: RuStorePushTokenStorage,
        ruStorePushSubscriber: RuStorePushSubscriber,
        ruStorePushUnsubscriber: RuStorePushUnsubscriber,
        ruStorePushClientWrapper: RuStorePushClientWrapper,
        ruStorePushInitializer: RuStorePushInitializer,
        ruStorePushConfigParser: RuStorePushConfigParser,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        coroutineScope: CoroutineScope
    ): RuStorePushTokenUpdater = RuStorePushTokenUpdater(ruStorePushTokenStorage, ruStorePushSubscriber, ruStorePushUnsubscriber, ruStorePushClientWrapper, ruStorePushInitializer, ruStorePushConfigParser, preferencesProvider, remoteParamsProvider, coroutineScope)

    /**
     * The Firebase counterpart of the RuStore updater; it receives the IO dispatcher as well as
     * the coroutine scope. As on the RuStore path, its subscriber and unsubscriber each get their
     * own PushTokenStorage instance.
     */
    @Provides
    fun providePushTokenUpdater(
        pushUnsubscriber: PushUnsubscriber,
        pushSubscriber: PushSubscriber,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        pushTokenStorage: PushTokenStorage,
        firebaseMessagingWrapper: FirebaseMessagingWrapper,
        coroutineScope: CoroutineScope,
        @IoDispatcher coroutineDispatcher: CoroutineDispatcher
    ): PushTokenUpdater = PushTokenUpdater(pushUnsubscriber, pushSubscriber, preferencesProvider, remoteParamsProvider, pushTokenStorage, firebaseMessagingWrapper, coroutineScope, coroutineDispatcher)

    /**
     * Remote params and preferences are passed as unresolved providers, so reading them is left to
     * the planner.
     */
    @Provides
    fun providePushTokenUpdatePlanner(
        alarmManager: AlarmManager,
        context: Context,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>
    ): PushTokenUpdatePlanner = PushTokenUpdatePlanner(alarmManager, context, remoteParamsProvider, preferencesProvider)

    /**
     * The initializer gets a MainProcessChecker built from the Application by
     * provideMainProcessChecker, plus its own parser and logger instances.
     */
    @Provides
    fun provideRuStorePushInitializer(
        application: Application,
        mainProcessChecker: MainProcessChecker,
        ruStorePushConfigParser: RuStorePushConfigParser,
        ruStorePushLogger: RuStorePushLogger,
        coroutineScope: CoroutineScope
    ): RuStorePushInitializer = RuStorePushInitializer(application, mainProcessChecker, ruStorePushConfigParser, ruStorePushLogger, coroutineScope)

    /**
     * Besides storage and repository, the unsubscriber gets FirebaseMessagingWrapper and its own
     * PushTokenAnalyticSender, separate from the one inside the PushTokenRepository argument.
     */
    @Provides
    fun providePushUnsubscriber(
        pushTokenStorage: PushTokenStorage,
        pushTokenRepository: PushTokenRepository,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        pushTokenAnalyticSender: PushTokenAnalyticSender,
        firebaseMessagingWrapper: FirebaseMessagingWrapper
    ): PushUnsubscriber = PushUnsubscriber(pushTokenStorage, pushTokenRepository, preferencesProvider, pushTokenAnalyticSender, firebaseMessagingWrapper)

    /**
     * PushTokenStorage is built from preference and remote-param providers; PushSubscriber,
     * PushUnsubscriber and PushTokenUpdater each receive it.
     */
    @Provides
    fun providePushTokenStorage(
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
    ): PushTokenStorage = PushTokenStorage(preferencesProvider, remoteParamsProvider)

    /**
     * The only place in this module that consumes PushTokenService; both subscriber/unsubscriber
     * pairs, Firebase and RuStore, depend on this repository type.
     */
    @Provides
    fun providePushTokenRepository(
        pushTokenService: PushTokenService,
        pushTokenAnalyticSender: PushTokenAnalyticSender,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>
    ): PushTokenRepository = PushTokenRepository(pushTokenService, pushTokenAnalyticSender, preferencesProvider)

    /**
     * A no-argument binding; each request for it, such as from the repository and the
     * unsubscriber, creates a new sender.
     */
    @Provides
    fun providePushTokenAnalyticSender(): PushTokenAnalyticSender = PushTokenAnalyticSender()

    /**
     * Uses the IO dispatcher, as the Firebase wrapper does.
     */
    @Provides
    fun provideRuStorePushTokenStorage(
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        @IoDispatcher coroutineDispatcher: CoroutineDispatcher
    ): RuStorePushTokenStorage = RuStorePushTokenStorage(preferencesProvider, coroutineDispatcher)

    /**
     * The RuStore subscriber and unsubscriber take the same two dependency types but, being
     * unscoped, receive distinct storage and repository instances.
     */
    @Provides
    fun provideRuStorePushSubscriber(
        ruStorePushTokenStorage: RuStorePushTokenStorage,
        pushTokenRepository: PushTokenRepository
    ): RuStorePushSubscriber = RuStorePushSubscriber(ruStorePushTokenStorage, pushTokenRepository)

    @Provides
    fun provideRuStorePushUnsubscriber(
        ruStorePushTokenStorage: RuStorePushTokenStorage,
        pushTokenRepository: PushTokenRepository
    ): RuStorePushUnsubscriber = RuStorePushUnsubscriber(ruStorePushTokenStorage, pushTokenRepository)

    /**
     * Built with no arguments; RuStorePushTokenUpdater is its only consumer in this module.
     */
    @Provides
    fun provideRuStorePushClientWrapper(): RuStorePushClientWrapper = RuStorePushClientWrapper()

    /**
     * Each parser gets a fresh normalizer from provideRuStorePushConfigNormalizer.
     */
    @Provides
    fun provideRuStorePushConfigParser(ruStorePushConfigNormalizer: RuStorePushConfigNormalizer): RuStorePushConfigParser = RuStorePushConfigParser(ruStorePushConfigNormalizer)

    /**
     * Needs the Application, which Hilt's SingletonComponent supplies.
     */
    @Provides
    fun provideMainProcessChecker(application: Application): MainProcessChecker = MainProcessChecker(application)

    @Provides
    fun provideRuStorePushLogger(): RuStorePushLogger = RuStorePushLogger()

    /**
     * The Firebase-side subscriber; like its RuStore twin, it pairs a token storage with
     * PushTokenRepository.
     */
    @Provides
    fun providePushSubscriber(
        pushTokenStorage: PushTokenStorage,
        pushTokenRepository: PushTokenRepository
    ): PushSubscriber = PushSubscriber(pushTokenStorage, pushTokenRepository)

    @Provides
    fun provideRuStorePushConfigNormalizer(): RuStorePushConfigNormalizer = RuStorePushConfigNormalizer()
}
