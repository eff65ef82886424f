package tracking

import com.vk.api.sdk.OkHttpProvider

/** The tracker's settings: the HTTP client provider its events go through and whether tracking is on. */
object TrackerHelper {

    @Volatile
    var okHttpProvider: OkHttpProvider? = null
        private set

    @Volatile
    var isEnabled: Boolean = false
        private set

    fun configure(okHttpProvider: OkHttpProvider, enabled: Boolean) {
        this.okHttpProvider = okHttpProvider
        isEnabled = enabled
    }
}
