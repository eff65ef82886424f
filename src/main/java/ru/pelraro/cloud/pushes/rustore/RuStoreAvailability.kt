package ru.pelraro.cloud.pushes.rustore

/**
 * Outcome of the RuStore Push availability check: available, unavailable on this device (the SDK
 * said so), or the check itself failed.
 */
sealed class RuStoreAvailability {
    object Available : RuStoreAvailability()

    data class Unavailable(val cause: Throwable) : RuStoreAvailability()

    data class Error(val cause: Throwable) : RuStoreAvailability()
}
