/*
 * Handles the delete intents sent when a push notification is dismissed. Each start reports a
 * swipe event through the injected sender, and promo tariff dismissals also track a close event.
 */
package ru.pelraro.cloud.service.notifications.pushes

import android.content.Intent
import android.os.IBinder
import javax.inject.Inject
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.pushes.PushAnalyticSender

class PushDeleteService : BasePushDeleteService() {

    companion object

    @Inject
    lateinit var pushAnalyticSender: PushAnalyticSender

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Called with the intent as given, before any action check.
        pushAnalyticSender.sendSwipeEvent(intent)

        // A null intent or action becomes an empty string, which matches no branch.
        when (intent?.action.orEmpty()) {
            "ru.pelraro.cloud.ACTION_CLOSE_PROMO_TARIFFS_NOTIFICATION" -> {
                val tariffName = intent?.getStringExtra("PromoTarifName")
                val promo = intent?.getStringExtra("action")
                // Tracked only when the tariff name is present. The promo action may be null.
                if (tariffName != null) {
                    Analytics.getInstance().trackPromoPushClosed(promo, tariffName)
                }
            }
        }
        // The service is not restarted after being killed.
        return START_NOT_STICKY
    }
}
