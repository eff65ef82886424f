/*
 * Broadcast receiver that builds an InstallState from the intent's extras and passes it to the
 * stateListener of the given ButtonMetrics. An intent with no extras, or with extras that
 * InstallState.of cannot turn into a state, is ignored without any callback.
 */
package app.appupdate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ru.rustore.sdk.appupdate.model.InstallState

class InstallStateReceiver(
    val installStateProvider: ButtonMetrics
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val extras = intent.extras
        if (extras != null) {
            val installState = InstallState.of(extras)
            if (installState != null) {
                installStateProvider.stateListener.onStateUpdated(installState)
            }
        }
    }
}
