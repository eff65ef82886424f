package app.trips

/**
 * Per-user state of the trips promo: how often and when it was shown and whether its button was
 * pressed.
 */
interface ExtendedTimeSource {

    suspend fun onPromoShown(timeMillis: Long)

    suspend fun getLastShowTime(): Long

    suspend fun getShowsCount(): Int

    suspend fun onCtaClicked()

    suspend fun isCtaClicked(): Boolean

    suspend fun delay(timeMillis: Long) = onPromoShown(timeMillis)

    suspend fun currentTime(): Long = getLastShowTime()

    suspend fun count(): Int = getShowsCount()

    suspend fun reset() = onCtaClicked()

    suspend fun isReady(): Boolean = isCtaClicked()
}
