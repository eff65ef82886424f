/*
 * Turns monitoring facts from across the app into analytics calls sent to several sinks: radar
 * events and errors through RadarManager, category actions through the inherited
 * logCategoryAction, ReportDsl reports, and Firebase Analytics user properties and user id. Each
 * method is a one-shot call that maps its arguments onto fixed category, action and label strings,
 * and downstream consumers see exactly those strings. Where a nullable parameter is forced with
 * !!, a non-null value is a precondition: a null throws before anything is sent. Several
 * error-reporting paths wrap their sends in try/catch and only log what fails there.
 */
package ru.pelraro.cloud.analytics

import android.content.Context
import android.net.Uri
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale
import java.util.concurrent.TimeUnit
import upload.queue.OveralQueueState
import ru.pelraro.cloud.analytics.radar.RadarManager
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo
import ru.pelraro.cloud.reporting.collectors.log.LogVisitor
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.service.network.tasks.stat.UploadedFileStat
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.utils.HashUtils
import ru.pelraro.cloud.utils.Preferences
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Так называемые мониторинги.
 */
object Monitoring : BaseAnalytics() {

    private val radarService = RadarManager

    @JvmStatic
    fun reportAutoUpload(action: String?, root: String?) {
        // Sent as uploading/auto/<action>/<root>; both arguments must be non-null or the call
        // throws before any tracking happens.
        radarService.trackEvent(
            "uploading",
            "auto",
            action!!,
            root!!,
        )
    }

    @JvmStatic
    fun onAutoUploadSwitched(type: String?, state: String?) {
    }

    @JvmStatic
    fun reportChangedSetting(media: String?, action: String?) {
        radarService.trackEvent(
            "uploading",
            "auto",
            "changed_setting",
            media!!,
            action!!
        )
    }

    @JvmStatic
    fun reportAgreeWebResultError() {
        radarService.trackEvent(
            "agree_web_user_send_group",
            "result",
            "error"
        )
    }

    @JvmStatic
    fun reportAgreeWebSendLicense() {
        radarService.trackEvent(
            "agree_web_user_send_group",
            "send",
            "license"
        )
    }

    @JvmStatic
    fun reportAgreeWebSendNoLicense() {
        radarService.trackEvent(
            "agree_web_user_send_group",
            "send",
            "no_license"
        )
    }

    @JvmStatic
    fun reportAgreeWebErrorRequest() {
        radarService.trackEvent(
            "agree_web_user_send_group",
            "result",
            "error_request"
        )
    }

    @JvmStatic
    fun reportAgreeWebSuccess() {
        radarService.trackEvent(
            "agree_web_user_send_group",
            "result",
            "success"
        )
    }

    @JvmStatic
    fun reportCorruptedDateFixed(scope: String?) {
        radarService.trackEvent(
            "corruptedDate",
            scope!!,
            "fixed"
        )
    }

    @JvmStatic
    fun reportCorruptedDateSkipped(scope: String?) {
        radarService.trackEvent(
            "corruptedDate",
            scope!!,
            "skipped"
        )
    }

    /**
     * Reports one failed request three times to radar under network/dispatcher_requestfail: once
     * keyed by the calling class, once by path, and once by both. Each report carries an error
     * label built from the exception's simple class name. A null exception sends nothing;
     * otherwise path must be non-null.
     */
    fun reportNetworkRequestFail(path: String?, exception: Exception?) {
        if (exception == null) return
        // the first frame that follows the dispatcher's own frames is the caller
        val dispatcherName = HostUrls::class.java.canonicalName
        // Trace: for a stack [X, HostUrls, HostUrls, Y], dropWhile removes X, and firstOrNull
        // skips both HostUrls frames and returns Y. If no frame belongs to HostUrls, dropWhile
        // empties the list and the name falls back to UnknownPlace. Class names are compared
        // ignoring case.
        val className: String = exception.stackTrace
            .dropWhile { !it.className.equals(dispatcherName, true) }
            .firstOrNull {
                !it.className.equals(dispatcherName, true)
            }?.className ?: "UnknownPlace"

        // For an IOException this gives network_request_fail_exc_IOException.
        val errClass = "network_request_fail_exc_${exception::class.java.simpleName}"
        radarService.trackError("network", "dispatcher_requestfail", "call_source", className, errClass)
        radarService.trackError("network", "dispatcher_requestfail", "path", path!!, errClass)
        radarService.trackError("network", "dispatcher_requestfail", "full", className, path, errClass)

    }

    /**
     * Logs the failure, then reports it to radar under uploading/bodyuploading, keyed by the URL's
     * host and the exception's canonical class name.
     */
    fun reportBodyUploadFail(usedUrl: String, e: Exception) {
        CloudLogger.cLogE(e, Monitoring::class.java.name) { "fileBodyUploadException usedUrl = $usedUrl e= $e" }
        // A URL without a host makes host!! throw; this exception, like any from parsing or
        // sending, is caught here and only logged.
        try {
            radarService.trackError(
                "uploading",
                "bodyuploading",
                Uri.parse(usedUrl).host!!,
                e.javaClass.canonicalName
            )
        } catch (e: Exception) {
            CloudLogger.cLog(Monitoring::class.java.name) { "${e}" }
        }
    }

    fun reportMonitoringError(throwable: Throwable?) {
        // A null throwable is reported under the placeholder name No_Exception, so the
        // monitoringError event is still sent.
        var errorName = "No_Exception"
        if (throwable != null)
            errorName = throwable.javaClass.canonicalName

        logCategoryAction(
            "monitoring_uploading_cameraup",
            "monitoringError",
            mapOf("error" to errorName)
        )
    }

    fun reportRequestException(e: Exception) {
        try {
            radarService.trackError("request", "exception", e.javaClass.canonicalName)
        } catch (e: Exception) {
            CloudLogger.cLog(Monitoring::class.java.name) { "${e}" }
        }
    }

    /**
     * Publishes one snapshot of the camera-upload queue in a fixed order: counts as a category
     * action, both state texts to the dwh radar stream, then total size and queue ages as Firebase
     * user properties. context must be non-null.
     */
    fun reportCameraUploadQueue(context: Context?, st: OveralQueueState) {
        CloudLogger.cLog(Monitoring::class.java.name) { "Send cameraupload queue status to seerver st.totalSize = ${st}" }

        val size = "size"
        val normal = "normal"
        val fail = "fail"
        // normal is total minus errored; for example, uploadQueueSizeSum 10 and
        // uploadErrorStateSum 3 give size 10, normal 7 and fail 3.
        logCategoryAction(
            "monitoring_uploading_cameraup",
            "queue",
            mapOf(
                size to st.uploadQueueSizeSum.toString(),
                normal to (st.uploadQueueSizeSum - st.uploadErrorStateSum).toString(),
                fail to st.uploadErrorStateSum.toString()
            )
        )

        radarService.sendText(RadarManager.Method.Sync, "dwh", st.autoStateText)
        radarService.sendText(RadarManager.Method.Sync, "dwh", st.genericStateText)

        FirebaseAnalytics.getInstance(context!!).setUserProperty(
            "upload_queue_size",
            st.uploadQueueSizeSum.toString()
        )

        // The age is in whole days, or -1 when start_time is -1 or less. Integer division
        // truncates, so a queue started 36 hours ago (129,600,000 ms) reports 1.
        var days = -1L
        // Each age has its own try, so an exception while setting the generic age still lets the
        // auto-upload age be sent.
        try {
            if (st.generic.start_time > -1) {
                days =
                    (System.currentTimeMillis() - st.generic.start_time) / DAY_ms
            }
            FirebaseAnalytics.getInstance(context).setUserProperty(
                "upload_queue_age",
                days.toString()
            )
        } catch (e: Exception) {
            CloudLogger.cLogD { "${e}" }
        }

        // The reset is required: without it, whenever auto.start_time is -1 or less, the generic
        // age computed above would be reported as the auto-upload age.
        days = -1L
        try {
            if (st.auto.start_time > -1) {
                days =
                    (System.currentTimeMillis() - st.auto.start_time) / DAY_ms
            }
            FirebaseAnalytics.getInstance(context).setUserProperty(
                "autoupload_queue_age",
                days.toString()
            )
        } catch (e: Exception) {
            CloudLogger.cLogD { "${e}" }
        }
    }

    fun reportEmptyIntroductoryPrice(productId: String, userId: String) {
        ReportDsl.namedWithParams(
                "empty_introductory_price_warning",
                mapOf("product_id" to productId, "user_id" to userId)
            ).report()
    }

    fun reportUploadedFile(stat: UploadedFileStat) {
        // The string form of UploadedFileStat is exactly what reaches the dwh stream.
        radarService.sendValues("dwh", stat.toString())
    }

    fun reportEmojiDisplayed() {
        radarService.trackEvent(
            "pushEvents",
            "emoji",
            "displayed"
        )
    }

    fun reportEmojiEliminated() {
        radarService.trackEvent(
            "pushEvents",
            "emoji",
            "eliminated"
        )
    }

    private var resultRequestMetricsEnabled = false

    fun setResultRequestMetricsEnabled(flag: Boolean) {
        resultRequestMetricsEnabled = flag
    }

    /**
     * Sets a pseudonymous Firebase user id. The normalized email's local part is lowercased and
     * hashed to SHA-1 hex, while the domain stays readable, giving <hash>@<domain>. Input that
     * does not split into exactly two parts on '@' is logged with send = true, and no id is set.
     * Any exception in the body, including a null context, is caught and logged at debug level.
     */
    fun setAnalyticsUserId(context: Context?, userEmail: String?) {
        try {
            var fireBaseId = userEmail
            val normalizedEmail = AuthInfo.normalizeEmail(userEmail)
            fireBaseId = normalizedEmail
            val parts = normalizedEmail.split("@").toTypedArray()
            if (parts.size != 2) {
                CloudLogger.cLog(clazz = Monitoring::class.java, send = true) { "Cannot split user id $fireBaseId" }
                return
            }
            var name = parts[0]
            val dns = parts[1]
            try {
                // If hashing throws, name keeps the raw local part from the split, not lowercased,
                // and that unhashed value becomes part of the user id.
                name = HashUtils.sha1HexOfString(name.lowercase(Locale.getDefault()))
            } catch (e: Exception) {
                CloudLogger.cLog(Monitoring::class.java.name) { "$e" }
            }
            val hashedId = "$name@$dns"
            FirebaseAnalytics.getInstance(context!!).setUserId(hashedId)

            // Receives the normalized email itself, not the hashed id, and runs only after the
            // Firebase id was set.
            MyTrackerInitializer.applyUserParams(Preferences.getInstance(), normalizedEmail)
        } catch (e: Exception) {
            CloudLogger.cLogD { "${e}" }
        }
    }

    fun setGalleryImagesCount(context: Context?, localGalleryState: SystemGalleryState) {
        FirebaseAnalytics.getInstance(context!!)
            .setUserProperty("sysGalleryImagesCount", localGalleryState.imagesCount.toString())
    }

    /**
     * Builds a report named label, with error_description set to the throwable's simple class name
     * and error_type added only when tag is given. It specialises that report for LogVisitor with
     * the same name and the throwable attached, then sends it.
     */
    fun reportError(label: String, error: Throwable, tag: String? = null) {

        val params =
            mutableMapOf<String, String>("error_description" to error.javaClass.simpleName)
        if (tag != null) {
            params["error_type"] = tag
        }


        ReportDsl.specify(
                ReportDsl.namedWithParams(label, params),
                LogVisitor::class
            ) {
                name = label
                throwable = error
            }.report()
    }

    fun reportEvent(label: String) {
        ReportDsl.namedWithDefaults(label).report()
    }

    /**
     * Holds 86,400,000 ms; dividing elapsed milliseconds by it yields whole days.
     */
    private val DAY_ms = TimeUnit.DAYS.toMillis(1)
}
