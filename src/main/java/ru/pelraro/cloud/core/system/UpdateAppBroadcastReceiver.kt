/*
 * On the app-updated broadcast, schedules a push token update through the injected planner.
 */
package ru.pelraro.cloud.core.system

import android.content.Context
import android.content.Intent
import javax.inject.Inject
import app.update.receiver.InjectingBroadcastReceiver
import ru.pelraro.cloud.pushes.token.update.PushTokenUpdatePlanner

class UpdateAppBroadcastReceiver : InjectingBroadcastReceiver() {

    @Inject
    lateinit var pushTokenUpdatePlanner: PushTokenUpdatePlanner

    override fun onReceive(context: Context?, intent: Intent?) {
        // Base receiver handling runs before the lateinit planner is read.
        super.onReceive(context, intent)
        // A null intent, or any action other than ACTION_MY_PACKAGE_REPLACED, does nothing.
        if (intent?.action == Intent.ACTION_MY_PACKAGE_REPLACED) {
            pushTokenUpdatePlanner.planUpdate()
        }
    }
}
