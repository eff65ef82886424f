package push

import android.content.Context

import androidx.core.app.NotificationCompat

import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.service.notifications.NotificationHelper

/**
 * Shows the trial push for the given trial product on the promo channel.
 */
object TrialPushNotifier {

    private const val NOTIFICATION_ID = 5

    @JvmStatic
    fun show(context: Context, product: Product?) {
        val notificationManager = NotificationHelper.getNotificationManager(context.applicationContext)
        NotificationHelper.createPromoChannel(context, notificationManager)
        val notification = NotificationCompat.Builder(context, "PROMO_CHANNEL_ID")
            .setContentTitle(context.applicationInfo.loadLabel(context.packageManager))
            .setContentText(product?.skuDetails?.productId.orEmpty())
            .setSmallIcon(R.drawable.ic_notification_logo)
            .setAutoCancel(true)
            .build()
        NotificationHelper.postNotification(context, NOTIFICATION_ID, notification, false)
    }
}
