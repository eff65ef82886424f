/*
 * Groups a list of feature toggles under one integer version number.
 */
package app.account

data class AccountAnonymousToggles(
    val version: Int,
    val toggles: List<AccountAnonymousFeature>
) {
    companion object
}
