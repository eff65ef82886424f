package ru.pelraro.cloud.feature.logout.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.feature.logout.UserLogoutEventsSource
import ru.pelraro.cloud.feature.logout.UserLogoutUseCase
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.pushes.firebase.FirebaseMessagingWrapper
import ru.pelraro.cloud.pushes.token.domain.PushTokenStorage
import ru.pelraro.cloud.pushes.token.domain.PushUnsubscriber
import ru.pelraro.cloud.pushes.token.update.PushTokenUpdatePlanner
import ru.pelraro.cloud.pushes.token.update.RuStorePushTokenUpdater
import ru.pelraro.cloud.quota.delegate.QuotaEventOnAccountLogout
import ru.pelraro.cloud.utils.DirsProvider
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UserAgentProvider
import ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder
import ru.pelraro.synolio.services.billing.BillingInterface
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider

/**
 * The logout use case over the app's graph, one for the app: it collects logout events in the app
 * scope from the moment it is built. Its dispatchers keep their defaults.
 */
@Module
@InstallIn(SingletonComponent::class)
object LogoutModule {

    @Provides
    @Singleton
    fun provideUserLogoutUseCase(
        @ApplicationContext context: Context,
        userAuthorizationEventsSource: UserLogoutEventsSource,
        quotaEventOnAccountLogout: QuotaEventOnAccountLogout,
        ovidiusStateHolderProvider: @JvmSuppressWildcards Provider<OvidiusStateHolder>,
        userAgentProvider: UserAgentProvider,
        dirsProvider: DirsProvider,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        autoUploadSettingsRepository: AutoUploadSettingsRepository,
        appScope: CoroutineScope,
        pushTokenStorage: PushTokenStorage,
        pushTokenUpdatePlanner: PushTokenUpdatePlanner,
        ruStorePushTokenUpdater: RuStorePushTokenUpdater,
        firebaseMessagingWrapper: FirebaseMessagingWrapper,
        pushUnsubscriber: PushUnsubscriber,
        uploadSdkProvider: UploadSdkProvider,
        billingInterfaceProvider: @JvmSuppressWildcards Provider<BillingInterface>,
    ): UserLogoutUseCase = UserLogoutUseCase(
        context = context,
        userAuthorizationEventsSource = userAuthorizationEventsSource,
        quotaEventOnAccountLogout = quotaEventOnAccountLogout,
        ovidiusStateHolderProvider = ovidiusStateHolderProvider,
        userAgentProvider = userAgentProvider,
        dirsProvider = dirsProvider,
        remoteParamsProvider = remoteParamsProvider,
        preferencesProvider = preferencesProvider,
        autoUploadSettingsRepository = autoUploadSettingsRepository,
        appScope = appScope,
        pushTokenStorage = pushTokenStorage,
        pushTokenUpdatePlanner = pushTokenUpdatePlanner,
        ruStorePushTokenUpdater = ruStorePushTokenUpdater,
        firebaseMessagingWrapper = firebaseMessagingWrapper,
        pushUnsubscriber = pushUnsubscriber,
        uploadSdkProvider = uploadSdkProvider,
        billingInterfaceProvider = billingInterfaceProvider,
    )
}
