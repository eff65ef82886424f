/*
 * Groups an app id, action title, optional icon and description, and a hash.
 */
package model

data class AddToChatAppData(
    val appId: Long,
    val actionTitle: String,
    val iconId: Int?,
    val description: String?,
    val hash: String
)
