package notification

import app.session.SessionRestoreListener
import restorenotification.RestoreSessionNotificationProvider
import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.SessionRestoreHelper
import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.TimeRangeLogEvaluator
import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.model.ReturnParams
import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.model.ReturnParams.Companion.toActiveString
import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.model.ReturnParams.Companion.toBooleanString
import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.model.ReturnParams.Companion.toNameString

/**
 * Shows the "come back and sign in" reminder through the app's provider, reports it and counts it
 * against the show limit. Without a provider nothing is shown.
 */
class NotificationHelper(
    private val analytics: SessionRestoreListener,
    private val sessionRestoreHelper: SessionRestoreHelper,
    private val notificationProvider: RestoreSessionNotificationProvider?,
) {

    fun showNotification(startTimeOffsetSeconds: Long, params: ReturnParams) {
        val provider = notificationProvider ?: return
        provider.showNotification(params)
        val timeRange = with(TimeRangeLogEvaluator()) { startTimeOffsetSeconds.toInt().describeRange() }
        analytics.onRestoreShown(timeRange, params.toNameString(), params.toBooleanString(), params.toActiveString())
        sessionRestoreHelper.incrementUsageAmount()
    }
}
