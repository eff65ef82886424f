/*
 * Holds one url string, empty by default, compared by value.
 */
package auth.config2

data class MrimConfig(
    val url: String = ""
)
