/*
 * Carries the app context, optional user ID and release flag for SessionStableLogsDelegate.
 */
package vk.team.cloud.logger.facade

import android.content.Context

data class AppStableLogsDTO(
    val appContext: Context,
    val userID: String?,
    val isRelease: Boolean
)
