/*
 * Turns analytics events into query parameter maps and sends them through RadarService, with each
 * dispatch method returning a Completable. Most maps start with the common identity parameters,
 * and direct events start with the analytics ones instead. Later entries replace earlier keys of
 * the same name, because Kotlin map plus keeps the right-hand value. Helpers build level keys, a
 * formatted value, version-suffixed event ids and optional entries. A nested rejection policy can
 * record a discarded task before dropping the oldest queued one.
 */
package ru.pelraro.cloud.analytics.radar

import android.net.Uri
import io.reactivex.Completable
import org.json.JSONObject
import ru.pelraro.cloud.analytics.Analytics
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.analytics.radar.`RadarEvents$BaseEvent`.EventType
import ru.pelraro.cloud.data.api.retrofit.radar.RadarService
import ru.pelraro.cloud.ui.views.CloudBaseApplication
import ru.pelraro.cloud.utils.AndroidIdProvider
import ru.pelraro.cloud.utils.AndroidIdProviders
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.RemoteParamsHelper
import java.util.Locale
import java.util.concurrent.ThreadPoolExecutor

class RadarDispatcher(
    private val preferences: Preferences = Preferences.getInstance()
) {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RadarDispatcherEntryPoint {
        fun radarService(): RadarService
    }

    /**
     * Resolved through the Hilt entry point during construction, so the application context must
     * be set before any instance is created.
     */
    private val radarService: RadarService =
        EntryPoints.get(CloudBaseApplication.appContext, RadarDispatcherEntryPoint::class.java).radarService()

    private val androidIdProvider: AndroidIdProvider =
        AndroidIdProviders.getAndroidIdProvider(CloudBaseApplication.appContext)

    /**
     * The email entry is added only when the preference allows it and the email is not empty.
     */
    private fun commonParams() = mapOf(
        "p" to "cloud",
        "t" to "android",
        "aid" to androidIdProvider.getAndroidId()
    ) + optionalMap("e" to preferences.userEmail, isEmailAvailable())

    private fun analyticsParams() = mapOf(
        "p" to "cloud-android-analytics",
        "aid" to androidIdProvider.getAndroidId()
    ) + optionalMap("e" to preferences.userEmail, isEmailAvailable())

    private fun isEmailAvailable() = preferences.isRadarEmailEnabled() && preferences.userEmail.isNotEmpty()

    /**
     * Values become sequential keys: the type word comes first, then the levels lowercased, with
     * null written as "null". EVENT with ["Upload", null] gives l0=event, l1=upload, l2=null.
     */
    private fun buildLevelParams(
        levels: Array<String?>?,
        eventType: EventType
    ) = (optionalList("tests", false) +
            (if (eventType == EventType.EVENT) "event" else "error") +
            (levels?.map { it?.lowercase() ?: "null" }.orEmpty())).let { values ->
        values.indices.map { "l${it}" } zip values
    }.toMap()

    /**
     * Whole numbers lose their fraction and other numbers keep one decimal. The US locale makes
     * the separator a dot: 3.0 gives v=3 and 2.56 gives v=2.6.
     */
    private fun formatValue(value: Double) = String.format(
        Locale.US,
        when {
            value % 1 == 0.0 -> "%.0f"
            else -> "%.1f"
        },
        value
    ).let { mapOf("v" to it) }

    private fun versionParams() = mapOf(
        "ver" to "2",
    )

    private fun appendCounterSuffix(
        value: String
    ) = "$value:1"

    private fun appendAppVersion(
        value: String
    ) = "${value}_${preferences.versionName}"

    private fun optionalList(
        value: String,
        isActive: Boolean
    ) = if (isActive) listOf(value) else emptyList()

    private fun <T> optionalMap(
        value: Pair<String, T>,
        isActive: Boolean
    ) = if (isActive) mapOf(value) else emptyMap()

    /**
     * Only the last id carries the app version: category viewer, action open, no label and version
     * 5.1 give viewer and open_5.1.
     */
    private fun buildEventIds(
        event: RadarMessage
    ) = when {
        event.label != null -> listOf(
            event.category,
            event.action,
            appendAppVersion(event.label)
        )

        event.action != null -> listOf(
            event.category,
            appendAppVersion(event.action)
        )

        else -> listOf(
            appendAppVersion(event.category)
        )
    }

    fun dispatchValuesEvent(event: ParamsEvent): Completable {
        return radarService.sendUpdate(
            commonParams() +
                    event.params
        )
    }

    /**
     * Each id gets a :1 suffix before joining, for example viewer:1,open_5.1:1. Extras come last
     * and are URL-encoded, so they can replace any earlier key.
     */
    fun dispatchParentedEvent(event: RadarMessage): Completable = with(event) {
        val params = (commonParams() +
                formatValue(0.0) +
                ("i" to buildEventIds(this).joinToString(",", transform = ::appendCounterSuffix)) +
                ("h" to (value ?: "null")) +
                (extras?.map {
                    Uri.encode(it.key) to Uri.encode(it.value ?: "null")
                }.orEmpty()))
        // A synchronous throw while building the request becomes an error Completable instead of
        // reaching the caller.
        return try {
            radarService.sendUpdate(params)
        } catch (x: Throwable) {
            Completable.error(x)
        }
    }

    fun dispatchMetricEvent(event: ArgsEvent): Completable {
        val params = commonParams() +
                (buildLevelParams(event.args, event.type) +
                        formatValue(event.amount))
        return try {
            radarService.sendUpdate(params)
        } catch (x: Throwable) {
            Completable.error(x)
        }
    }

    /**
     * Each params entry becomes a pk/pv pair indexed in iteration order, so screen=main gives
     * pk0=screen and pv0=main. The version entry ver=2 is added last.
     */
    fun dispatchTypedEvent(event: MapArgsEvent) = radarService.sendUpdate(
        commonParams() +
                buildLevelParams(event.args, event.type) +
                (event.params.orEmpty().entries.flatMapIndexed { index, (key, value) ->
                    listOf(
                        "pk$index" to key,
                        "pv$index" to value
                    )
                }.toMap()) +
                versionParams()
    )

    /**
     * A cached event completes without making any request.
     */
    fun dispatchSimpleEvent(event: RadarEventParams): Completable = if (event.cached != null) {
        Completable.complete()
    } else {
        radarService.fetchByUrl(event.url)
    }

    fun dispatchParentedEventDirect(
        event: RadarMessage
    ): Completable = with(event) {
        // Uses the analytics identity and sends all extras as a single JSON object string under
        // dwh rather than as separate keys.
        val params = (analyticsParams() +
                formatValue(0.0) +
                ("t" to category) +
                ("i" to action) +
                ("h" to (value ?: "null")) +
                ("dwh" to JSONObject(extras.orEmpty()).toString()))
        try {
            radarService.sendUpdate(params)
        } catch (x: Throwable) {
            Completable.error(x)
        }
    }

    /**
     * When the executor rejects a task, the policy can first track the discard and then drops the
     * oldest queued task and retries the new one.
     */
    class AnalyticsDiscardPolicy : ThreadPoolExecutor.DiscardOldestPolicy() {

        /**
         * Read once, when the policy is created.
         */
        private val debugEnabled = RemoteParamsHelper.isRadarDiscardTrackingEnabled()
        private val analytics = Analytics.getInstance()

        override fun rejectedExecution(r: Runnable, e: ThreadPoolExecutor) {
            if (debugEnabled) {
                analytics.trackRadarDiscarded()
            }
            super.rejectedExecution(r, e)
        }
    }
}
