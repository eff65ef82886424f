package app.billing4

import repository.TimeSourceRepository

/**
 * Holds the time source repository for the interactor that reads it.
 */
class SystemTimeHolder(
    val repository: TimeSourceRepository,
)
