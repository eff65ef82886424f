/*
 * Matches the internal deeplink whose route parameter is paid_rollback_splash and, when it is
 * opened in the main activity, sets up the paid rollback before showing its screen.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.splash.paidrollback.PaidRollbackActivity
import ru.pelraro.cloud.ui.splash.paidrollback.PaidRollbackInteractor
import ru.pelraro.cloud.ui.views.MainActivity

class PaidRollbackDeeplink(
    context: Context,
    private val paidRollbackInteractor: PaidRollbackInteractor
) : ParamsDeepLink(
    path = context.getString(R.string.internal_deeplink_path),
    host = context.getString(R.string.internal_host),
    parameters = routeParams
) {

    companion object {

        /**
         * Kept in the companion so it can be passed to the superclass constructor before the
         * instance exists.
         */
        private val routeParams = mapOf("route" to "paid_rollback_splash")
    }

    override fun openInMainActivity(uri: Uri, activity: MainActivity, fromPush: Boolean): Boolean {
        activity.lifecycleScope.launch {
            if (paidRollbackInteractor.setupPaidRollback()) {
                PaidRollbackActivity.start(activity)
            }
        }
        // Reported as handled at once; the setup result only decides whether the screen starts.
        return true
    }
}
