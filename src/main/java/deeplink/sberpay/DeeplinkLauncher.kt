/*
 * Checks deeplink support by launching it: isSupported starts a VIEW intent aimed at the given
 * package and returns true only if startActivity threw nothing.
 */
package deeplink.sberpay

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import app.deeplink3.DeeplinkSupport

class DeeplinkLauncher(
    private val deeplinkPrefix: String,
    private val appContext: Context,
) : DeeplinkSupport {
    override val deeplink get() = deeplinkPrefix

    override fun isSupported(deeplink: String, packageName: String): Boolean = runCatching {
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a Context that may
        // not be an Activity.
        val intent = Intent(Intent.ACTION_VIEW)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .setPackage(packageName)
            .setData(Uri.parse(deeplink))

        appContext.startActivity(intent)
    }.onFailure {
        Log.w("openSberPayDeepLink exception! \"${it.localizedMessage}\"", it)
    }.isSuccess
}
