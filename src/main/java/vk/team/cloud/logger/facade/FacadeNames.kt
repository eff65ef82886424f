package vk.team.cloud.logger.facade

import android.content.Context

/* Other names callers give the [CloudLogger] facade. */
typealias CloudLoggerFront = CloudLogger
typealias CloudLogFacade = CloudLogger
typealias LogFacade = CloudLogger

/** The session snapshot as the DI module builds it; [isEnabled] is the release flag. */
fun AppStableLogs(context: Context, userId: String?, isEnabled: Boolean) =
    AppStableLogsDTO(appContext = context, userID = userId, isRelease = isEnabled)
