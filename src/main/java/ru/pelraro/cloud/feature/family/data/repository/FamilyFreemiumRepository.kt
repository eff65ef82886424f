/*
 * Gives family freemium callers suspend access to locally stored expiry, trial-end and active
 * values, and to remote billing data. Every method runs its source call on the injected IO
 * dispatcher. Each getter reads the same local field that its matching setter writes.
 */
package ru.pelraro.cloud.feature.family.data.repository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.billing.domains.billingdata.FreemiumData
import ru.pelraro.cloud.billing.domains.billingdata.Subscription
import ru.pelraro.cloud.feature.family.data.source.FamilyFreemiumLocalSource
import ru.pelraro.cloud.feature.family.data.source.FamilyFreemiumRemoteSource
import coroutinesdi.IoDispatcher
import javax.inject.Inject

class FamilyFreemiumRepository @Inject constructor(
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val familyFreemiumLocalSource: FamilyFreemiumLocalSource,
    private val familyFreemiumRemoteSource: FamilyFreemiumRemoteSource
) {

    suspend fun getFreemiumEndTime(): Long = withContext(ioDispatcher) {
        familyFreemiumLocalSource.freemiumExpiry
    }

    /**
     * Reads the stored trial-end value, so the modal deadline and the trial end are one field.
     */
    suspend fun getShowModalUntil(): Long = withContext(ioDispatcher) {
        familyFreemiumLocalSource.freemiumTrialEnd
    }

    /**
     * The locally stored email keys the remote lookup. A null response, data or webSubscriptions
     * all become an empty list, so failure looks like having no subscriptions.
     */
    suspend fun getSubscriptions(): List<Subscription> = withContext(ioDispatcher) {
        familyFreemiumRemoteSource
            .getCommonBillingData(familyFreemiumLocalSource.userEmail)
            ?.data
            ?.webSubscriptions
            ?: emptyList()
    }

    /**
     * The only setter here writes true, so nothing in this class clears the flag.
     */
    suspend fun getTrialBought(): Boolean = withContext(ioDispatcher) {
        familyFreemiumLocalSource.isFreemiumActive
    }

    suspend fun setFreemiumEndTime(endTime: Long) {
        withContext(ioDispatcher) {
            familyFreemiumLocalSource.setFreemiumExpiry(endTime)
        }
    }

    /**
     * The remote Result is returned unchanged, failures included. The stored expiry is not
     * updated.
     */
    suspend fun setFreemiumSubscription(subscription: String): Result<FreemiumData> =
        withContext(ioDispatcher) {
            familyFreemiumRemoteSource.setFreemiumSubscription(subscription)
        }

    suspend fun setShowModalUntil(showModalUntil: Long) {
        withContext(ioDispatcher) {
            familyFreemiumLocalSource.setFreemiumTrialEnd(showModalUntil)
        }
    }

    suspend fun setTrialBought() {
        withContext(ioDispatcher) {
            familyFreemiumLocalSource.setFreemiumActive(true)
        }
    }
}
