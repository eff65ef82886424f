package domain.model

/** Result of loading the photos for cleanup. */
sealed interface PhotoForCleanupResult {
    /** Every photo has been shown already; the list must be reset before loading again. */
    data object Ready : PhotoForCleanupResult

    data class Success(val photos: List<PhotoForCleanup>) : PhotoForCleanupResult

    data class Error(val throwable: Throwable) : PhotoForCleanupResult
}
