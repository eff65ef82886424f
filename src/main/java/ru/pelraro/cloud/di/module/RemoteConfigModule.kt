/*
 * Builds the consumers of remote configuration for the singleton component. A
 * RemoteParamsSubscriber is built over the app coroutine scope and the RemoteParams provider. An
 * analytics handler takes that subscriber along with promo, auth, upload and push collaborators,
 * and a CloudOmicronFingerprint is assembled from device, install and settings sources. The
 * fingerprint is exposed under two interfaces, OmicronFingerprint and
 * OmicronFingerprintDataProvider, by returning the injected object as each type.
 */
package ru.pelraro.cloud.di.module

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import android.content.Context
import access.SourceAccessGate
import dagger.Lazy
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.analytics.OmicronAnalyticsHandler
import ru.pelraro.cloud.authorization.AuthProvidersHelper
import ru.pelraro.cloud.beta.WebBetaProvider
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.feature.upload.uploadsdk.UpdateUploadSdkStateOnConditionsUpdateUseCase
import ru.pelraro.cloud.pushes.rustore.RuStorePushInitializer
import ru.pelraro.cloud.remoteparams.CloudOmicronFingerprint
import ru.pelraro.cloud.remoteparams.RemoteParamsSubscriber
import ru.pelraro.cloud.remoteparams.fingerprint.OmicronFingerprintDataProvider
import ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager
import ru.pelraro.omicron.fingerprint.OmicronFingerprint
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.installer.InstallerRepository
import team.vk.cloud.synolio.api.SynolioInfoProvider
import team.vk.cloud.mail.helper.api.domain.MailHelperDelegate

@Module
@InstallIn(SingletonComponent::class)
class RemoteConfigModule {

    @Provides
    fun providesRemoteParamsSubscriber(
        coroutineScope: CoroutineScope,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
    ): RemoteParamsSubscriber =
        RemoteParamsSubscriber(
            coroutineScope,
            remoteParamsProvider
        )

    /**
     * Passes every collaborator through by name; the RemoteParamsSubscriber argument comes from
     * providesRemoteParamsSubscriber above.
     */
    @Provides
    fun provideOmicronAnalyticsHandler(
        promoManager: PelsaTecManager,
        authProvidersHelper: AuthProvidersHelper,
        remoteParamsSubscriber: RemoteParamsSubscriber,
        updateUploadSdkStateOnConditionsUpdateUseCase: UpdateUploadSdkStateOnConditionsUpdateUseCase,
        ruStorePushInitializer: RuStorePushInitializer,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
    ) = OmicronAnalyticsHandler(
        promoManager = promoManager,
        authProvidersHelper = authProvidersHelper,
        remoteParamsSubscriber = remoteParamsSubscriber,
        updateUploadSdkStateOnConditionsUpdateUseCase = updateUploadSdkStateOnConditionsUpdateUseCase,
        ruStorePushInitializer = ruStorePushInitializer,
        remoteParamsProvider = remoteParamsProvider
    )

    /**
     * mailHelperDelegate arrives as Dagger's Lazy, so MailHelperDelegate is created only when the
     * fingerprint first calls get(), and later calls return the same object; the constructor
     * parameter named helperDelegate receives it.
     */
    @Provides
    fun provideCloudOmicronFingerprint(
        context: Context,
        webBetaProvider: WebBetaProvider,
        installerRepository: InstallerRepository,
        synolioInfoProvider: SynolioInfoProvider,
        autoUploadSettingsRepository: AutoUploadSettingsRepository,
        notificationsPermissionDelegate: NotificationsPermissionDelegate,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        mailHelperDelegate: Lazy<MailHelperDelegate>,
        isUserPaidUseCase: SourceAccessGate
    ): CloudOmicronFingerprint =
        CloudOmicronFingerprint(
            appContext = context,
            webBetaProvider = webBetaProvider,
            installerRepository = installerRepository,
            synolioInfoProvider = synolioInfoProvider,
            autoUploadSettingsRepository = autoUploadSettingsRepository,
            notificationsPermissionDelegate = notificationsPermissionDelegate,
            remoteParamsProvider = remoteParamsProvider,
            helperDelegate = mailHelperDelegate,
            isUserPaidUseCase = isUserPaidUseCase
        )

    /**
     * Returns the injected CloudOmicronFingerprint unchanged. Since provideCloudOmicronFingerprint
     * is unscoped, requests for OmicronFingerprint and for OmicronFingerprintDataProvider each get
     * a separately built instance rather than one shared object.
     */
    @Provides
    fun providesOmicronFingerprint(
        omicronFingerprint: CloudOmicronFingerprint
    ): OmicronFingerprint = omicronFingerprint

    @Provides
    fun providesOmicronFingerprintDataProvider(
        omicronFingerprint: CloudOmicronFingerprint
    ): OmicronFingerprintDataProvider = omicronFingerprint
}
