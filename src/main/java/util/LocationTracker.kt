package util

import android.os.Looper
import android.util.Log

/** Thread checks and breadcrumbs that mark where the app has been (e.g. "Google send"). */
object LocationTracker {

    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    @JvmStatic
    @JvmOverloads
    fun track(place: String? = null) {
        val where = place ?: Throwable().stackTrace.getOrNull(1)?.let { "${it.className}.${it.methodName}" }
        Log.d("LocationTracker", "at $where")
    }

    @JvmStatic
    fun trace(place: String) {
        track(place)
    }
}
