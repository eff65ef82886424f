// Stand-in for the OK (Odnoklassniki) Android SDK's entry class (ru.ok.android.sdk, an outside SDK no registry
// serves; minified c_2 as its callers name it). No OK app or web sign-in exists here: it signs nobody in, and a
// started authorization comes back to the caller's onActivityResult and ends as an error in its listener.
package ru.ok.android.sdk

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import ru.ok.android.sdk.util.OkAuthType

class c_2 private constructor() {

    /** Clears the stored tokens: none are ever stored. */
    fun b() = Unit

    /**
     * Starts an authorization: no sign-in is reachable, so a "not signed in" result is sent straight back to
     * [activity]'s onActivityResult under this SDK's request code, where [e] reports it (createPendingResult is null
     * where no activity manager answers, e.g. under Robolectric; then nothing comes back).
     */
    fun h(activity: Activity, redirectUri: String?, authType: OkAuthType, vararg scopes: String) {
        activity.createPendingResult(REQUEST_AUTH, Intent(), PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
            ?.send(Activity.RESULT_CANCELED)
    }

    /** Handles an activity result: false for other request codes; this SDK's own ends in [d_2.onError]. */
    fun e(requestCode: Int, resultCode: Int, data: Intent?, listener: d_2): Boolean {
        if (requestCode != REQUEST_AUTH) return false
        listener.onError(NOT_SIGNED_IN)
        return true
    }

    /** The SDK singleton: c() = created, a(...) = create, d(context) = the created instance. */
    companion object k {
        private const val REQUEST_AUTH = 0x4F4B
        private const val NOT_SIGNED_IN = "OK sign-in is not available"
        private var instance: c_2? = null

        fun c(): Boolean = instance != null

        fun a(context: Context, appId: String, appKey: String): c_2 = c_2().also { instance = it }

        fun d(context: Context): c_2 = checkNotNull(instance) { "OK SDK is not created" }
    }
}
