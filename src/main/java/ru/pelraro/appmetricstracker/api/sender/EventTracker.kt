package ru.pelraro.appmetricstracker.api.sender

/**
 * Интерфейс для отправки аналитических событий
 */
interface EventTracker {
    /**
     * eventParams may be null when an event carries no parameters.
     */
    fun trackEvent(name: String, eventParams: Map<String, String>?)
}
