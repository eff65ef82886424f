/*
 * Derives the user's photo-improving access flags from account preferences, billing, storage quota
 * and a source access gate. isAuthorized requires a non-PDD account, available billing and enough
 * free space. isBlocked builds on isAuthorized and adds a non-corporate check. isSubscribed asks
 * the gate, passing the class's log tag. Preferences are fetched from the provider on each call
 * rather than held.
 */
package ru.pelraro.cloud.feature.aiphotoimproving.dependencies

import access.SourceAccessGate
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.ai.photo.improving.api.domain.repository.UserInfoRepository
import team.vk.cloud.core.arch.provider.Provider
import javax.inject.Inject

class UserInfoRepositoryImpl @Inject constructor(
    private val overquotaHelper: OverquotaHelper,
    private val billing: Billing,
    private val preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
    private val isUserPaidUseCase: SourceAccessGate,
) : UserInfoRepository {
    private val logTag = "AiPhotoImprovingUserInfoRepository"
    override fun isAuthorized(): Boolean {
        // The && chain short-circuits from left to right, so quota is read only when the first two
        // checks pass.
        return !preferencesProvider().isPddAccount && billing.isBillingAvailable() && hasEnoughFreeSpace()
    }

    override fun isSubscribed(): Boolean {
        return isUserPaidUseCase.isSourceAllowed(logTag)
    }

    override fun isBlocked(): Boolean {
        return isAuthorized() && !preferencesProvider().isCorpAccount
    }

    /**
     * @return true, если свободного места на облаке больше [FREE_SPACE_THRESHOLD] (в байтах)
     */
    private fun hasEnoughFreeSpace(): Boolean {
        // The comparison is strict: free space exactly equal to the threshold returns false.
        return overquotaHelper.getTotalSpace() - overquotaHelper.getUsedSpace() > FREE_SPACE_THRESHOLD
    }

    companion object {
        /**
         * Минимальный порог свободного места на облаке. В байтах.
         */
        private const val FREE_SPACE_THRESHOLD = 20971200L
    }
}
