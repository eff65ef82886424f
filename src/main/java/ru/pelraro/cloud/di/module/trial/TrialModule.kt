/*
 * Binds the trial and subscription-access objects for the singleton component: two trial helpers,
 * the user-info use case and its repository, and TrialAccessChecker. TrialAccessChecker is
 * assembled as SubscriptionAccess from four collaborators. This module binds each of them to a
 * fixed implementation with no inputs. That checker is then injected into EvsaNixTrialHelper,
 * where the parameter is named billingBasicInteractor.
 */
package ru.pelraro.cloud.di.module.trial

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import trial.TrialAccessChecker

import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.onboarding.evsanix.EvsaNixTrialHelper
import ru.pelraro.cloud.promo.trial.TouchTrialScreenAvailabilityHelper
import ru.pelraro.cloud.utils.Preferences

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import ru.pelraro.cloud.promo.trial.repository.UserInfoRepository
import ru.pelraro.cloud.promo.trial.usecase.UpdateUserInfoUseCase
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository
import ru.pelraro.cloud.promo.trial.api.UserInfoApi
import access.AccessGate
import access.AccessMarker
import access.AdsDisabledUseCase
import access.SourceAccessGate
import access.AdsNotDisabledUseCase
import access.DeniedAccessGate
import access.DeniedSourceAccessGate
import access.NoAccessMarker
import subscription.access.SubscriptionAccess

@Module
@InstallIn(SingletonComponent::class)
class TrialModule {
    /**
     * The TrialAccessChecker argument resolves to the SubscriptionAccess built in
     * provideTrialAccessChecker below. So the helper's access decisions rest on the four fixed
     * gate bindings.
     */
    @Provides
    fun createEvsaNixTrialHelper(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        billing: Billing,
        billingBasicInteractor: TrialAccessChecker
    ): EvsaNixTrialHelper = EvsaNixTrialHelper(
        remoteParamsProvider,
        preferencesProvider,
        billing,
        billingBasicInteractor
    )

    /**
     * Needs only billing and the remote params provider, unlike the EvsaNix helper, which also
     * reads preferences.
     */
    @Provides
    fun createTouchTrialScreenAvailabilityHelper(
        billing: Billing,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    ): TouchTrialScreenAvailabilityHelper = TouchTrialScreenAvailabilityHelper(
        billing,
        remoteParamsProvider
    )

    /**
     * The four arguments go straight through in constructor order. The repository comes from
     * provideUserInfoRepository, and both providers are passed unresolved.
     */
    @Provides
    fun provideUpdateUserInfoUseCase(
        userInfoRepository: UserInfoRepository,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        unlimitedUploadUserParamRepository: UnlimitedUploadUserParamRepository
    ): UpdateUserInfoUseCase = UpdateUserInfoUseCase(userInfoRepository, preferencesProvider, remoteParamsProvider, unlimitedUploadUserParamRepository)

    /**
     * The repository wraps UserInfoApi directly. With no scope annotation, each injection gets a
     * new repository.
     */
    @Provides
    fun provideUserInfoRepository(userInfoApi: UserInfoApi): UserInfoRepository = UserInfoRepository(userInfoApi)

    /**
     * This binding and the next three take no inputs and always return DeniedSourceAccessGate,
     * DeniedAccessGate, AdsNotDisabledUseCase and NoAccessMarker. Changing what SubscriptionAccess
     * decides means replacing one of these four bindings.
     */
    @Provides
    fun provideSourceAccessGate(): SourceAccessGate = DeniedSourceAccessGate()

    @Provides
    fun provideAccessGate(): AccessGate = DeniedAccessGate()

    @Provides
    fun provideAdsDisabledUseCase(): AdsDisabledUseCase = AdsNotDisabledUseCase()

    @Provides
    fun provideAccessMarker(): AccessMarker = NoAccessMarker()

    /**
     * Unscoped, so every injection site gets a fresh SubscriptionAccess built over fresh instances
     * of the four fixed collaborators.
     */
    @Provides
    fun provideTrialAccessChecker(
        sourceAccessGate: SourceAccessGate,
        accessGate: AccessGate,
        adsDisabledUseCase: AdsDisabledUseCase,
        accessMarker: AccessMarker
    ): TrialAccessChecker = SubscriptionAccess(sourceAccessGate, accessGate, adsDisabledUseCase, accessMarker)
}
