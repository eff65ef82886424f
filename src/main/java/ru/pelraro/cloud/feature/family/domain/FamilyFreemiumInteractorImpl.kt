/*
 * Decides whether the family freemium offer, its info block and its purchase modal apply to the
 * current user, and keeps the offer's state in the repository. Most checks first pass a shared
 * gate: billing available, not a PDD account, not over quota. isAvailable derives and stores the
 * freemium end time, which isSubscribed and getExpirationTime later read. isPurchased and
 * refreshStatus share a stored modal deadline, and all times are epoch milliseconds.
 */
package ru.pelraro.cloud.feature.family.domain

import access.SourceAccessGate
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.domains.billingdata.Subscription
import ru.pelraro.cloud.feature.family.data.repository.FamilyFreemiumRepository
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.utils.Preferences

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.family.api.domain.FamilyFreemiumInteractor
import team.vk.cloud.family.api.domain.model.FamilyFreemiumConfigProvider
import team.vk.cloud.family.api.domain.model.FamilyFreemiumConfigProvider.FamilyFreemiumConfig.FreemiumType
import javax.inject.Inject

class FamilyFreemiumInteractorImpl @Inject constructor(
    private val preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
    private val billing: Billing,
    private val overquotaHelper: OverquotaHelper,
    private val familyFreemiumRepository: FamilyFreemiumRepository,
    private val freemiumConfigProvider: FamilyFreemiumConfigProvider,
    private val isUserPaidUseCase: SourceAccessGate
) : FamilyFreemiumInteractor {

    /**
     * Passed to isSourceAllowed when isPurchased checks whether the user already pays.
     */
    private val tag = "FamilyFreemiumInteractorImpl"

    /**
     * All three conditions must hold; any one failing disables every freemium check that uses this
     * gate.
     */
    private fun isFreemiumAvailable(): Boolean = billing.isBillingAvailable() && !preferencesProvider.get().isPddAccount && !overquotaHelper.isOverquota()

    override suspend fun isAvailable(): Boolean {
        if (!freemiumConfigProvider.get().infoBlockEnabled || !isFreemiumAvailable()) return false

        val subscriptions = familyFreemiumRepository.getSubscriptions()

        val hasProhibitingSubscription = subscriptions.any {
            // An active subscription blocks the offer unless it carries the FREE_START type.
            it.status == Subscription.Status.ACTIVE && !it.types.contains(Subscription.Type.FREE_START)
        }
        if (hasProhibitingSubscription) return false

        // Without a subscription matching the configured product, this returns before any end time
        // is stored.
        val freemiumSubscription = subscriptions.firstOrNull { it.productId == freemiumConfigProvider.get().freemiumProductId } ?: return false

        // start is in seconds and the interval is in milliseconds: a start of 1,000 s plus
        // 86,400,000 ms gives an end of 87,400,000 ms.
        val freemiumEndTime = freemiumSubscription.start.seconds.inWholeMilliseconds + freemiumSubscription.intervals.freemiumDurationMillis

        // This is stored before the time comparison, so an expired offer still records its end
        // time.
        familyFreemiumRepository.setFreemiumEndTime(freemiumEndTime)

        // The info block stays visible for seven days after the end time
        val freemiumAvailableUntil = freemiumEndTime + 7.days.inWholeMilliseconds

        return freemiumAvailableUntil > System.currentTimeMillis()
    }

    override suspend fun handleWebviewMessage(webviewMessage: String?): Boolean {
        // A plain substring match on the trial product id; a null message gives false.
        return if (webviewMessage?.contains(freemiumConfigProvider.get().trialTariff.productId) == true) {
            familyFreemiumRepository.setTrialBought()
            true
        } else {
            false
        }
    }

    override suspend fun isTrialActive(): Boolean {
        return familyFreemiumRepository.getTrialBought()
    }

    override suspend fun isPurchased(): Boolean {
        val freemiumConfig = freemiumConfigProvider.get()
        if (!freemiumConfig.enabled || isUserPaidUseCase.isSourceAllowed(tag) || !isFreemiumAvailable()) return false

        val showModalUntil = familyFreemiumRepository.getShowModalUntil()
        val currentTime = System.currentTimeMillis()

        // Zero means no deadline has been stored yet.
        if (showModalUntil != 0L) {
            return currentTime < showModalUntil
        }

        // First time: keep the splash available for the next three days
        val newShowModalUntil = currentTime + 3.days.inWholeMilliseconds
        familyFreemiumRepository.setShowModalUntil(newShowModalUntil)
        return true
    }

    override suspend fun purchase(productId: String): Result<Unit> {
        val response = familyFreemiumRepository.setFreemiumSubscription(productId)

        // Only the exact result "success" counts; a failed call or any other result becomes an
        // IllegalArgumentException failure.
        if (response.getOrNull()?.result == "success") {
            return Result.success(Unit)
        } else {
            return Result.failure(IllegalArgumentException("productId=$productId cannot have freemium subscription"))
        }
    }

    override suspend fun isSubscribed(): Boolean {
        if (!freemiumConfigProvider.get().enabled || !isFreemiumAvailable()) return false

        return when (freemiumConfigProvider.get().type) {
            // This is true once isAvailable has stored a nonzero end time.
            FreemiumType.FREEMIUM -> familyFreemiumRepository.getFreemiumEndTime() != 0L
            FreemiumType.TRIAL -> {
                // For the trial type, this reports subscribed only while no trial purchase has
                // been recorded.
                !isTrialActive()
            }
        }
    }

    override suspend fun getExpirationTime(): Long {
        val durationRemaining = (familyFreemiumRepository.getFreemiumEndTime() - System.currentTimeMillis()).milliseconds
        return if (durationRemaining.isNegative()) {
            0L
        } else {
            // Rounds up to whole days, so 129,600 s left is 1.5 days and returns 2. A stored end
            // time of 0 gives a negative duration and returns 0.
            kotlin.math.ceil(durationRemaining.inWholeSeconds / 86400.0).toLong()
        }
    }

    override suspend fun refreshStatus() {
        // A deadline of now is nonzero and already past, so later isPurchased calls return false.
        familyFreemiumRepository.setShowModalUntil(System.currentTimeMillis())
    }

    companion object
}
