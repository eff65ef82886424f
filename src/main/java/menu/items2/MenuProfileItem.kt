/*
 * Profile row model: a user name plus a nullable avatar URL.
 */
package menu.items2

data class MenuProfileItem(
    val avatarUrl: String?,
    val userName: String

) : MenuItem2()
