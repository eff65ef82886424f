/*
 * Carries widget, app and group names, app icon, ids, code and type.
 */
package model

data class CommunityWidget(
    val name: String,
    val appName: String,
    val appIcon: String,
    val groupName: String,
    val appId: Long,
    val groupId: Long,
    val code: String,
    val type: String
)
