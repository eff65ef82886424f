package repository

/** The device clock as the web pay-token checks read it: the current time in epoch milliseconds. */
interface SystemTimeRepository {
    fun getCurrentTimeMillis(): Long
}
