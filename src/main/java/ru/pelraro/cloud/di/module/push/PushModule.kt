package ru.pelraro.cloud.di.module.push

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

class PushModule {
    /**
     * Returns a provider, not the manager itself, so the manager and its many dependencies are
     * only built when the provider is invoked.
     */
    fun providePushProcessorManagerProvider(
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
    ) =
        Provider<PushProcessorManager> {
            // Every dependency is captured by the lambda at module setup; providers among them,
            // such as the promo tariffs, remote params and preferences providers, stay unresolved
            // until the manager uses them.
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

    /**
     * Kept separate so the long constructor call sits outside the provider lambda; arguments are
     * passed by position, so their order here must match the parameter list exactly.
     */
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
     * Returns the process-wide Firebase messaging instance; the default Firebase app must already
     * be initialised, or this call throws.
     */
    fun provideFirebaseMessaging(): FirebaseMessaging = FirebaseMessaging.getInstance()
}
