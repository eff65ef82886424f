package ru.pelraro.cloud.core.system

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.hilt.entry.EarlyEntryPoints
import javax.inject.Inject
import ru.pelraro.cloud.pushes.token.update.PushTokenUpdatePlanner

/**
 * On BOOT_COMPLETED plans the push token update (as UpdateAppBroadcastReceiver does after an app
 * update). The planner comes from the early entry point when nothing injected it.
 */
class BootCompleteBroadcastReceiver : BroadcastReceiver() {

    @Inject
    lateinit var pushTokenUpdatePlanner: PushTokenUpdatePlanner

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action != Intent.ACTION_BOOT_COMPLETED) return
        if (!::pushTokenUpdatePlanner.isInitialized) {
            pushTokenUpdatePlanner = EarlyEntryPoints.get(context.applicationContext, BootCompleteReceiverEntryPoint::class.java)
                .pushTokenUpdatePlanner()
        }
        pushTokenUpdatePlanner.planUpdate()
    }
}
