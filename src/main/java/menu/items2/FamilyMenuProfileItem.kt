/*
 * Immutable menu row with a nullable avatar URL, user name and email.
 */
package menu.items2

data class FamilyMenuProfileItem(
    val avatarUrl: String?,
    val userName: String,
    val userEmail: String,
) : MenuItem2()
