package tracking

import android.util.Log

/** Breadcrumbs of where the app has been (data changed, collage created, named events), written to the log. */
object LocationTracker {

    @JvmStatic
    fun isEnabled(): Boolean = true

    @JvmStatic
    fun trackEvent(name: String) {
        Log.d("LocationTracker", name)
    }

    @JvmStatic
    fun onDataChanged() = trackEvent("onDataChanged")

    @JvmStatic
    fun onCollageCreated() = trackEvent("onCollageCreated")

    /** Marks the calling method as reached. */
    @JvmStatic
    fun check() {
        val caller = Throwable().stackTrace.getOrNull(1)
        trackEvent(caller?.let { "${it.className}.${it.methodName}" } ?: "check")
    }
}
