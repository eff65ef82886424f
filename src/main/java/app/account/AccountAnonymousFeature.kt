/*
 * Holds one named toggle: its enabled flag and an optional value.
 */
package app.account

data class AccountAnonymousFeature(
    val name: String,
    val enabled: Boolean,
    val value: String?
) {
    companion object
}
