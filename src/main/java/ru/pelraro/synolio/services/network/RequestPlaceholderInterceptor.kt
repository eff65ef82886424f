package ru.pelraro.synolio.services.network

/**
 * Fills placeholders such as PLACEHOLDER_ACCESS_TOKEN in the query params and headers of a
 * script's request; null leaves a placeholder as it is.
 */
interface RequestPlaceholderInterceptor {
    suspend fun fill(placeholder: String): String?

    companion object {
        private val PLACEHOLDER = Regex("PLACEHOLDER_[A-Z0-9_]+")

        fun containsPlaceholder(value: String): Boolean = PLACEHOLDER.containsMatchIn(value)

        /** The first placeholder of [value], or an empty string when it has none. */
        fun extractPlaceholder(value: String): String = PLACEHOLDER.find(value)?.value.orEmpty()
    }
}
