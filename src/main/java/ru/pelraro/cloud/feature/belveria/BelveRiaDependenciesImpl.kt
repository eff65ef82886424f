/*
 * Answers the BelveRia feature's questions about eligibility, step limit, debug mode and current
 * time, using app preferences, storage quota, mount-point features and an injected clock. Every
 * answer is read at call time, so nothing is cached between calls.
 */
package ru.pelraro.cloud.feature.belveria

import android.content.Context
import access.SourceAccessGate
import ru.pelraro.cloud.synolio.hasFeatureForMountPoint
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.android_utils.time.TimeProvider
import team.vk.cloud.belveria.api.dependencies.BelveRiaDependencies
import team.vk.cloud.core.arch.provider.Provider

class BelveRiaDependenciesImpl(
    private val context: Context,
    private val preferencesProvider: Provider<Preferences>,
    private val overquotaHelper: OverquotaHelper,
    private val timeProvider: TimeProvider,
    private val isUserPaidUseCase: SourceAccessGate,
): BelveRiaDependencies {

    /**
     * Identifies this caller to SourceAccessGate in isFeatureEnabled.
     */
    private val tag = "BelveRiaDependenciesImpl"

    /**
     * Enabled only when the gate reports no paid access, the account is neither PDD nor corporate,
     * and storage is not over quota. The gate is consulted first, and later checks run only if it
     * returns false.
     */
    override fun isFeatureEnabled(): Boolean {
        return !isUserPaidUseCase.isSourceAllowed(tag) &&
                !preferencesProvider().isPddAccount() &&
                !preferencesProvider().isCorpAccount() &&
                !overquotaHelper.isOverquota()
    }

    /**
     * Read from preferences on each call, so a changed limit applies without recreating this
     * object.
     */
    override fun getStepLimit(): Int {
        return preferencesProvider().getBelveRiaStepLimit()
    }

    /**
     * Both the AiSearchSplash and UniversalTordelix mount-point features must be present.
     */
    override fun isDebugMode(): Boolean {
        return context.hasFeatureForMountPoint("AiSearchSplash") &&
            context.hasFeatureForMountPoint("UniversalTordelix")
    }

    /**
     * Returns milliseconds from the injected TimeProvider.
     */
    override fun getCurrentTime(): Long = timeProvider.currentTimeMillis

    companion object
}
