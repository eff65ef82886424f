package app.trips

/**
 * Per-user show state of a promo: how often and when it was last shown.
 */
interface TimeSource {

    suspend fun onPromoShown(timeMillis: Long)

    suspend fun getLastShowTime(): Long

    suspend fun getShowsCount(): Int

    suspend fun delay(timeMillis: Long) = onPromoShown(timeMillis)

    suspend fun currentTime(): Long = getLastShowTime()

    suspend fun count(): Int = getShowsCount()
}
