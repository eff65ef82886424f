/*
 * Answers status queries about the current user, such as paid, ads, account type, auto-upload and
 * overquota state, by delegating to billing, preferences, remote params and repositories. The
 * generic getters accept keys of the form "custom." plus a name from one of the two enums and
 * route each to the matching check. Any key without that prefix, or with an unknown name, gets the
 * caller's default, which is computed only in those cases.
 */
package ru.pelraro.cloud.synolio

import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository
import ru.pelraro.cloud.utils.Preferences

import team.vk.cloud.ads.settings.api.domain.GetUserAdsEnabledSyncUseCase
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.synolio.user.SynolioUserStatusProvider
import trial.TrialAccessChecker

class SynolioUserStatusProviderImpl(
    private val preferencesProvider: Provider<Preferences>,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val getUserAdsEnabledSyncUseCase: GetUserAdsEnabledSyncUseCase,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val unlimitedUploadUserParamRepository: UnlimitedUploadUserParamRepository,
    private val billing: Billing,
    private val billingBasicInteractor: TrialAccessChecker,
    private val overquotaPipelineController: OverquotaPipelineController,
) : SynolioUserStatusProvider {

    /**
     * Passed to the trial checker with each call.
     */
    private val tag = "SynolioUserStatusProviderImpl"

    /**
     * For "custom.isPaidUser" this returns "isPaidUser"; a bare "custom." returns an empty string,
     * which matches no enum value and so falls back to the default.
     */
    private fun String.stripCustomPrefix(): String {
        return if (length > CUSTOM_PREFIX.length) substring(CUSTOM_PREFIX.length) else ""
    }

    override fun isUserPaid(): Boolean {
        return billingBasicInteractor.isAccessAllowed(tag)
    }

    override fun isWebBillingOn(): Boolean {
        return billing.isBillingAvailable()
    }

    override fun isAdsEnabled(): Boolean {
        return getUserAdsEnabledSyncUseCase.invoke()
    }

    /**
     * The default lambda runs only for keys that lack the prefix or name no boolean status type.
     */
    override fun getBooleanByTypeOrElse(key: String, getDefaultVal: () -> Boolean): Boolean {
        if (key.startsWith(CUSTOM_PREFIX)) {
            return when (key.stripCustomPrefix()) {
                UserBooleanStatusType.IS_PAID_USER.value -> isUserPaid()
                UserBooleanStatusType.IS_ADS_ENABLED.value -> isAdsEnabled()
                UserBooleanStatusType.IS_BIZ_USER.value -> isUserBiz()
                UserBooleanStatusType.IS_CORP_USER.value -> isCorpUser()
                UserBooleanStatusType.IS_SOCIAL_USER.value -> isSocialUser()
                UserBooleanStatusType.WAS_PAID_USER.value -> wasPaidUser()
                UserBooleanStatusType.SKIP_FIRST_LAUNCH.value -> skipFirstLaunch()
                UserBooleanStatusType.IS_AUTO_UPLOAD_ENABLED.value -> isAutoUploadEnabled()
                UserBooleanStatusType.IS_UNLIMITED_UPLOAD_AVAILABLE.value -> isUnlimitedUploadAvailable()
                else -> getDefaultVal()
            }
        }

        return getDefaultVal()
    }

    override fun getStringByTypeOrElse(key: String, getDefaultVal: () -> String): String {
        if (key.startsWith(CUSTOM_PREFIX)) {
            return when (key.stripCustomPrefix()) {
                // Returns the fixed hint "friendly" when billing is available and the default
                // otherwise.
                UserStringStatusType.USER_HINT.value -> if (isWebBillingOn()) "friendly" else getDefaultVal()
                UserStringStatusType.OVERQUOTA_PIPELINE_STATE.value -> {
                    // If the pipeline data, its state or the state's value is null, the caller's
                    // default is returned.
                    overquotaPipelineController.overquotaPipelineData
                        ?.state
                        ?.value
                        ?: getDefaultVal()
                }
                else -> getDefaultVal()
            }
        }
        return getDefaultVal()
    }

    override fun skipFirstLaunch(): Boolean {
        return preferencesProvider.invoke().isOnboardingWasShown()
    }

    /**
     * Backed by the trial checker's trial-availability answer.
     */
    override fun wasPaidUser(): Boolean {
        return billingBasicInteractor.isTrialAvailable(tag)
    }

    override fun isAutoUploadEnabled(): Boolean {
        return autoUploadSettingsRepository.getGeneralAutoUploadState()
    }

    override fun isCorpUser(): Boolean {
        return preferencesProvider.invoke().isCorpAccount()
    }

    override fun isUserBiz(): Boolean {
        return preferencesProvider.invoke().isPddAccount()
    }

    override fun isSocialUser(): Boolean {
        // False when no auth info or auth type is stored.
        return preferencesProvider.invoke().getAuthInfo()?.authType?.isSocial ?: false
    }

    /**
     * Both the remote switch and the per-user parameter must be true.
     */
    override fun isUnlimitedUploadAvailable(): Boolean {
        return remoteParamsProvider.invoke().unlimitedUploadEnabled
                && unlimitedUploadUserParamRepository.unlimitedUploadUserParam
    }

    /**
     * The value strings are compared after the prefix is removed, so changing one changes which
     * keys resolve.
     */
    enum class UserBooleanStatusType(val value: String) {
        IS_PAID_USER("isPaidUser"),
        IS_ADS_ENABLED("isAdsEnabled"),
        IS_BIZ_USER("isBizUser"),
        IS_CORP_USER("isCorpUser"),
        IS_SOCIAL_USER("isSocialUser"),
        WAS_PAID_USER("wasPaidUser"),
        SKIP_FIRST_LAUNCH("skipFirstLaunch"),
        IS_AUTO_UPLOAD_ENABLED("isAutoUploadEnabled"),
        IS_UNLIMITED_UPLOAD_AVAILABLE("isUnlimitedUploadAvailable"),
    }

    enum class UserStringStatusType(val value: String) {
        USER_HINT("user_hint"),
        OVERQUOTA_PIPELINE_STATE("overquota_pipeline_state"),
    }

    companion object {
        /**
         * Must match the start of a key exactly, including the trailing dot.
         */
        const val CUSTOM_PREFIX = "custom."
    }
}
