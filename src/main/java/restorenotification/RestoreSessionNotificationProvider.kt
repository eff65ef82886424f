package restorenotification

import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.model.ReturnParams

/**
 * Supplied by the app to the auth SDK: shows the session-restore reminder for the saved sign-in
 * step (the app owns the channel, icon and the screen it opens).
 */
interface RestoreSessionNotificationProvider {

    fun showNotification(params: ReturnParams)
}
