package cleanup

import android.content.Context
import dagger.hilt.android.EarlyEntryPoints
import ru.pelraro.cloud.authorization.accountmanager.SessionInfo

/**
 * Clears the local data of a signed-out user the way a full logout does (SessionInfo.logout with
 * clearAll): the user's PIN file and account are removed. It blocks until the account is removed,
 * so it must not run on the main thread. A null email clears nothing.
 */
class UserDataCleaner {

    fun clear(context: Context, email: String?) {
        email ?: return
        val dirsProvider = EarlyEntryPoints.get(context.applicationContext, SessionInfo.DaggerEntryPoint::class.java).dirsProvider()
        SessionInfo.getInstance(context).clearUserData(email, dirsProvider)
    }
}
