/*
 * Handles the document-ready push, the counterpart of the promo handler: it matches when
 * recognition is enabled and the action is neither promo nor doc_promo. handlePush builds its own
 * notification instead of the base promo display. The title and text depend on whether the message
 * reports a finished recognition, and tapping the notification opens the main activity through a
 * document-found deep link carrying that flag.
 */
package lorveren

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.app.PendingIntent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import io.reactivex.Single
import java.util.Random
import app.placeholder3.PendingIntentFlags
import ru.pelraro.cloud.R
import ru.pelraro.cloud.documents.domain.DocumentsInteractor
import ru.pelraro.cloud.documents.domain.DocumentsRecognitionStatus
import ru.pelraro.cloud.service.notifications.AnalyticTag
import ru.pelraro.cloud.service.notifications.NotificationAnalyticData
import ru.pelraro.cloud.service.notifications.NotificationHelper
import ru.pelraro.cloud.ui.outerlink.deeplink.DocumentFoundDeeplink
import ru.pelraro.cloud.ui.promo.PromoOpenScreen
import ru.pelraro.cloud.ui.views.MainActivity

class PromoPushHandler(
    ctx: Context,
    promoOpenScreen: PromoOpenScreen,
    documentsInteractor: DocumentsInteractor
) : LorveRenHandler(ctx, promoOpenScreen, documentsInteractor) {

    override val analyticTag = AnalyticTag.DOC_READY.tag
    private val channelName = "DocRecognition"
    private val notificationId = 11123

    private fun getTitle(ctx: Context, docFound: Boolean): String {
        return if (docFound) ctx.getString(R.string.doc_promo_ready_found) else ctx.getString(R.string.doc_promo_ready_not_found)
    }

    private fun getText(ctx: Context, docFound: Boolean): String {
        return if (docFound) ctx.getString(R.string.doc_promo_ready_found_2) else ctx.getString(R.string.doc_promo_ready_not_found_2)
    }

    override val pushType get() = channelName

    override fun handlePush(data: Map<String, String>, ctx: Context) {
        val mBuilder = NotificationCompat.Builder(ctx, "MAIN_CHANNEL_ID")

        val msgText = data["message_text"]
        // Looks for the quoted token DocRecognitionFinished anywhere in the raw message_text
        // rather than a parsed field; a missing message_text counts as not found.
        val docFound = msgText?.contains("\"DocRecognitionFinished\"") == true

        mBuilder.setContentTitle(getTitle(ctx, docFound))
        mBuilder.setContentText(getText(ctx, docFound))
        mBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(getText(ctx, docFound)))

        val targetIntent = Intent().apply {
            component = ComponentName(ctx, MainActivity::class.java)
            action = Intent.ACTION_VIEW
            // The link is https on the app's deeplink authority and document-found path, with the
            // found flag under DocumentFoundDeeplink's key followed by each of its route
            // parameters.
            this.data = Uri.Builder()
                .scheme("https")
                .authority(ctx.getString(R.string.deeplink_app_authority))
                .path(ctx.getString(R.string.outer_link_path_document_found))
                .appendQueryParameter(DocumentFoundDeeplink.getQueryParamKey(), docFound.toString()).let { builder ->
                    DocumentFoundDeeplink.routeParams.entries.forEach { builder.appendQueryParameter(it.key, it.value) }
                    builder.build()
                }
        }

        mBuilder.setOngoing(false)
        mBuilder.setColor(ContextCompat.getColor(ctx, R.color.notification_icon_color))
        mBuilder.setSmallIcon(R.drawable.ic_notify_icon)
        mBuilder.setAutoCancel(true)

        // A random request code makes it unlikely that two notifications share one pending intent,
        // so FLAG_UPDATE_CURRENT does not rewrite an earlier notification's link.
        val pendingIntent = PendingIntent.getActivity(
            ctx,
            Random().nextInt(),
            targetIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            PendingIntentFlags.activityOptions()
        )
        mBuilder.setContentIntent(pendingIntent)

        // Posted through the application context; the push transport comes straight from the data
        // and may be null.
        NotificationHelper.postNotification(
            ctx.applicationContext,
            notificationId,
            mBuilder.build(),
            true,
            NotificationAnalyticData(
                tag = analyticTag,
                fromPush = true,
                pushTransport = data["push_transport"]
            )
        )
    }

    override fun checkPushAllowed(
        data: Map<String, String>,
        status: DocumentsRecognitionStatus
    ): Single<Boolean> {
        // Opposite action test to the document promo handler, but requires recognition enabled;
        // e.g. enabled with action=ready passes, while action=promo does not.
        return Single.just(status.enabled && data["action"] != "promo" && data["action"] != "doc_promo")
    }
}
