/*
 * Resolves placeholder names to values; the companion detects and extracts names beginning with
 * PLACEHOLDER_.
 */
package team.vk.cloud.core.services.network

public interface RequestPlaceholderInterceptor2 {

    public suspend fun fill(placeholder: String): String?

    public companion object {

        private val placeholderRegex: Regex by lazy { "PLACEHOLDER_[_A-Z\\d]+".toRegex() }

        internal val String.containsPlaceholder get() = contains("PLACEHOLDER_")

        // Returns the first match, e.g. "PLACEHOLDER_USER_AGENT" from
        // "ua=PLACEHOLDER_USER_AGENT;", or "" when nothing matches.
        internal val String.extractPlaceholder: String get() = placeholderRegex.find(this)?.value ?: ""
    }
}
