/*
 * Decides whether the trips promo may be shown by running checks in order: remote flag and show
 * limit, repository readiness, show count, time since the stored timestamp, and last a trip count.
 * The trip lookup is bounded by a timeout, and a user found without trips is remembered by email
 * so later calls return false without another request.
 */
package ru.pelraro.cloud.albums.domain.promo

import app.trips.ExtendedTimeSource
import app.trips.TripRepository
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import ru.pelraro.android_utils.time.TimeProvider
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import javax.inject.Inject

class ShouldShowTripsPromoUseCase @Inject constructor(
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    private val promoRepository: ExtendedTimeSource,
    private val tripsRepository: TripRepository,
    private val dependencies: AlbumsDependencies,
    private val timeProvider: TimeProvider,
) {

    /**
     * Email of the last user found with no trips. It is volatile so calls on other threads see the
     * latest value.
     */
    @Volatile
    private var lastCheckedEmail: String? = null

    suspend fun shouldShow(): Boolean {
        val remoteParams = remoteParamsProvider()
        val maxTimesShowing = remoteParams.tripsPromoMaxShows()

        if (!remoteParams.isTripsPromoEnabled() || maxTimesShowing <= 0) return false

        // For example, an interval of 3 days gives 259,200,000 ms.
        val delayMillis = TimeUnit.DAYS.toMillis(remoteParams.tripsPromoIntervalDays())

        if (promoRepository.isReady()) return false

        if (promoRepository.count() >= maxTimesShowing) return false

        val latestPromoTimestamp = timeProvider.currentTimeMillis
        // With a 3-day interval, a stored time one day old is under the delay, so the promo stays
        // hidden.
        if (latestPromoTimestamp - promoRepository.currentTime() < delayMillis) return false

        return hasTrips()
    }

    private suspend fun hasTrips(): Boolean {
        val email = dependencies.getUserEmail()
        if (lastCheckedEmail == email) return false
        // A timeout or a failed result both count as zero trips, so that email is also remembered.
        val count = withTimeoutOrNull(TRIPS_COUNT_TIMEOUT) {
            tripsRepository.getTripCount().getOrDefault(0L)
        } ?: 0L
        // Remember a user without trips so the count is not requested again
        if (count <= 0) lastCheckedEmail = email
        return count > 0
    }

    private companion object {
        private val TRIPS_COUNT_TIMEOUT = 2.toDuration(DurationUnit.SECONDS)
    }
}
