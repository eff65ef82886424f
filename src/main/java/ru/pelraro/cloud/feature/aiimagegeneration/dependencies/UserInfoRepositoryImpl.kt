/*
 * Decides whether AI image generation is available to the current user. It combines the account
 * type from preferences, billing availability, a paid-access gate and remaining storage quota.
 */
package ru.pelraro.cloud.feature.aiimagegeneration.dependencies

import access.SourceAccessGate
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.ai.image.generation.impl.di.dependencies.UserInfoRepository
import team.vk.cloud.core.arch.provider.Provider

internal class UserInfoRepositoryImpl(
    private val overquotaHelper: OverquotaHelper,
    private val billing: Billing,
    private val preferencesProvider: Provider<Preferences>,
    private val isUserPaidUseCase: SourceAccessGate,
) : UserInfoRepository {

    /**
     * Identifies this caller to the SourceAccessGate check in isPremium.
     */
    private val tag = "AiImageGenerationUserInfoRepository"

    /**
     * Free space is total minus used, and it must be strictly greater than the limit.
     */
    private fun hasEnoughFreeSpace(): Boolean {
        val availableSpace = overquotaHelper.getTotalSpace() - overquotaHelper.getUsedSpace()
        return availableSpace > MIN_AMOUNT_OF_AVAILABLE_SPACE_IN_BYTES_TO_USE_AI_GEN
    }

    /**
     * The account must not be a PDD account, and either billing or premium access must be present,
     * and enough storage must be free. Checks stop at the first failing one.
     */
    override fun isUserInfoAvailable(): Boolean {
        return !preferencesProvider().isPddAccount() &&
                (billing.isBillingAvailable() || isPremium()) &&
                hasEnoughFreeSpace()
    }

    override fun isPremium(): Boolean {
        return isUserPaidUseCase.isSourceAllowed(tag)
    }

    /**
     * Applies every isUserInfoAvailable rule and also excludes corporate accounts.
     */
    override fun isAiImageGenerationAllowed(): Boolean {
        return isUserInfoAvailable() && !preferencesProvider().isCorpAccount()
    }

    companion object {
        /**
         * 5 * 1024 * 1024 = 5,242,880 bytes, so exactly 5 MiB free is not enough.
         */
        private const val MIN_AMOUNT_OF_AVAILABLE_SPACE_IN_BYTES_TO_USE_AI_GEN = 5 * 1024L * 1024L
    }
}
