/*
 * An enable flag and a url, defaulting to disabled and empty.
 */
package auth.config2

data class YandexHelpConfiguration(
    val isEnabled: Boolean = false,
    val url: String = ""
)
