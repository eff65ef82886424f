package app.billing4

import repository.TimeSourceRepository

/**
 * Keeps the time source private and exposes nothing yet.
 */
class SystemTimeHolder(
    private val repository: TimeSourceRepository,
)
