/*
 * Forwards calls to the MyTracker SDK, exposing each one as a JvmStatic function so Java code can
 * call it on the object directly. Event, registration and login tracking pass their params through
 * appendDeviceId before forwarding. Init, purchase updates, flush and the config and params
 * getters delegate unchanged.
 */
package app.analytics4

import analytics.AddToUserAlbumEvent
import android.app.Application
import com.my.tracker.MyTracker
import com.my.tracker.MyTrackerConfig
import com.my.tracker.MyTrackerParams

object AnalyticsTracker {

    @JvmStatic
    fun trackEvent(name: String, eventParams: Map<String, String>) {
        MyTracker.trackEvent(name, appendDeviceId(eventParams))
    }

    @JvmStatic
    fun trackRegistrationEvent(
        userId: String,
        vkConnectId: String?,
        eventParams: Map<String, String> = mapOf(),
    ) {
        MyTracker.trackRegistrationEvent(userId, vkConnectId, appendDeviceId(eventParams))
    }

    @JvmStatic
    fun trackLoginEvent(
        userId: String,
        vkConnectId: String?,
        eventParams: Map<String, String> = mapOf(),
    ) {
        MyTracker.trackLoginEvent(userId, vkConnectId, appendDeviceId(eventParams))
    }

    @JvmStatic
    fun initTracker(id: String, application: Application) = MyTracker.initTracker(id, application)

    @JvmStatic
    fun onPurchasesUpdated(responseCode: Int, purchases: List<Any>) =
        MyTracker.onPurchasesUpdated(responseCode, purchases)

    @JvmStatic
    fun flush() = MyTracker.flush()

    @JvmStatic
    fun getConfig(): MyTrackerConfig = MyTracker.getTrackerConfig()

    @JvmStatic
    fun getParams(): MyTrackerParams = MyTracker.getTrackerParams()

    /**
     * Copies the caller's params, then adds the map that AddToUserAlbumEvent.buildIdParams builds
     * from the tracker config id. Because that map is added second, its value wins on any key both
     * maps share.
     */
    private fun appendDeviceId(eventParams: Map<String, String>): Map<String, String> {
        val deviceId = MyTracker.getTrackerConfig().id
        val result = mutableMapOf<String, String>()
        result.putAll(eventParams)
        result.putAll(AddToUserAlbumEvent.buildIdParams(deviceId))
        return result.toMap()
    }
}
