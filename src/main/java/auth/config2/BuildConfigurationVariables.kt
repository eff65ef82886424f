/*
 * Immutable data class holding one account type string, compared by value.
 */
package auth.config2

data class BuildConfigurationVariables(
    val accountType: String
)
