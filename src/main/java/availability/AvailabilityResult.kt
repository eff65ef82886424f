package availability

/** Answer of the push client's availability check: supported, or a failure with its cause. */
sealed interface AvailabilityResult {
    object Supported : AvailabilityResult

    data class Failure(val throwable: Throwable) : AvailabilityResult
}
