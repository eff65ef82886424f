/*
 * Chooses the subscription, if any, to show in a chargeback info block, either in the menu or
 * elsewhere. invoke runs on the IO dispatcher. It first checks the config flags, the stored close
 * time and the premium status, and only then loads subscriptions. A candidate must be active,
 * auto-renewing, not free-start, and renewing within its configured day threshold. The soonest
 * renewal wins, and on a tie the higher renewal price wins.
 */
package team.vk.cloud.chargeback.impl.domain

import app.chargeback.domain.ChargebackConfig
import user.subscription.PremiumStatus
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import model.ChargebackSubscription
import ru.pelraro.cloud.billing.domains.billingdata.Subscription
import team.vk.cloud.chargeback.impl.data.repository.ChargebackRepository
import usecase.GetChargebackSubscriptionUseCase
import coroutinesdi.IoDispatcher
import javax.inject.Inject

internal class GetChargebackSubscriptionUseCaseImpl @Inject constructor(
    private val chargebackRepository: ChargebackRepository,
    private val chargebackConfig: ChargebackConfig,
    private val chargebackDependencies: PremiumStatus,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : GetChargebackSubscriptionUseCase {
    override suspend fun invoke(
        isMenuInfoBlock: Boolean
    ): ChargebackSubscription? = withContext(ioDispatcher) {
        val infoBlock = chargebackConfig.infoBlock

        // Gating runs first, so no billing request is made when the block would stay hidden.
        if (!shouldShowInfoBlock(isMenuInfoBlock, infoBlock)) {
            return@withContext null
        }

        val subscription = findEligibleSubscription(infoBlock.thresholds)

        subscription
    }

    /**
     * A subscription whose interval has no threshold, and with no "*" entry, is dropped by
     * mapNotNull.
     */
    private suspend fun findEligibleSubscription(thresholds: Map<String, Long>): ChargebackSubscription? {
        val now = System.currentTimeMillis()

        return chargebackRepository.getSubscriptions()
            .asSequence()
            .filter {
                it.status == Subscription.Status.ACTIVE &&
                    it.autorenewable &&
                    it.period != Subscription.Period.FREE_START
            }
            .mapNotNull { subscription -> getThresholdMillis(thresholds, subscription)
                ?.let { subscription to it }
            }
            .filter { (subscription, threshold) ->
                // renewDate is in seconds
                val remaining = subscription.renewDate * 1000L - now

                // A renewal already past gives a negative value and is excluded. For example, a
                // 3-day threshold is 259,200,000 ms, and a renewal 2 days ahead leaves 172,800,000
                // ms, so it passes.
                remaining in 0..threshold
            }
            .map { (subscription) -> subscription }
            .sortedWith(ExpiryComparator().thenByPriceDescending())
            .firstOrNull()
            ?.let {
                // renewDate is passed on unconverted, in seconds.
                ChargebackSubscription(
                    it.renewDate,
                    it.price.renewal,
                    it.subId
                )
            }
    }

    private suspend fun isClosedToday(): Boolean {
        val last = chargebackRepository.getLastChargebackTime()
        val now = System.currentTimeMillis()

        return last != null && isSameDay(last, now)
    }

    /**
     * Compares calendar dates in the device's default time zone. YEAR must also match, so the same
     * DAY_OF_YEAR in different years counts as different days.
     */
    private fun isSameDay(firstMs: Long, secondMs: Long): Boolean {
        val first = Calendar.getInstance().apply {
            timeInMillis = firstMs
        }
        val second = Calendar.getInstance().apply {
            timeInMillis = secondMs
        }

        return first[Calendar.YEAR] == second[Calendar.YEAR] &&
            first[Calendar.DAY_OF_YEAR] == second[Calendar.DAY_OF_YEAR]
    }

    private suspend fun shouldShowInfoBlock(
        isMenuInfoBlock: Boolean,
        infoBlock: ChargebackConfig.InfoBlock
    ): Boolean {
        val isInfoBlockEnabledForSurface = when {
            isMenuInfoBlock -> infoBlock.isEnabledInMenu
            else -> infoBlock.isEnabledOutsideMenu
        }

        // The close time matters only outside the menu. Because && short-circuits, the stored time
        // is not read when the surface flag is off.
        return isInfoBlockEnabledForSurface &&
            !(!isMenuInfoBlock && isClosedToday()) &&
            chargebackDependencies.isBillingAvailable() &&
            chargebackDependencies.isUserPaid() &&
            !chargebackDependencies.isPremium() &&
            chargebackDependencies.isMenuInfoBlockShown(isMenuInfoBlock)
    }

    // The "*" key sets one threshold (in days) for every interval.
    private fun getThresholdMillis(
        thresholds: Map<String, Long>,
        subscription: Subscription
    ): Long? =
        (thresholds["*"] ?: thresholds[subscription.intervals.paid])?.toDuration(DurationUnit.DAYS)?.inWholeMilliseconds

    /**
     * Ascending renewDate puts the soonest renewal first.
     */
    private class ExpiryComparator : Comparator<Subscription>{
        override fun compare(o1: Subscription, o2: Subscription): Int =
            compareValues(o1.renewDate, o2.renewDate)
    }

    private class TieBreakComparator(
        private val comparator: Comparator<Subscription>
    ) : Comparator<Subscription> {

        override fun compare(o1: Subscription, o2: Subscription): Int {
            val result = comparator.compare(o1, o2)
            if (result != 0) return result

            // Swapped arguments sort by price descending. For example, renewal prices 299 and 199
            // on the same date put 299 first.
            return compareValues(o2.price.renewal, o1.price.renewal)
        }
    }

    /**
     * Price decides only when the receiver reports a tie.
     */
    private fun Comparator<Subscription>.thenByPriceDescending(): Comparator<Subscription> {
        return TieBreakComparator(this)
    }

    private companion object
}
