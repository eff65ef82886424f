/*
 * Builds an app version string from the installed package's version name and package name, caching
 * it in a process-wide object.
 */
package network.interceptor

import android.content.Context
import ru.pelraro.util.log.Logger

object AppVersionProvider {

    private var cachedVersion: String? = null

    fun getAppVersion(ctx: Context, logger: Logger?): String {
        cachedVersion?.let { return it }
        val result = try {
            ctx.applicationContext.packageManager.getPackageInfo(
                ctx.applicationContext.packageName,
                0
            ).run {
                "mobmail android $versionName $packageName"
            }
        } catch (e: Exception) {
            logger?.e("error while retrieving app version info", e)
            "mobmail android "
        }
        // A failed lookup returns the bare prefix but is not cached, so the next call tries again.
        if (result != "mobmail android ") cachedVersion = result
        return result
    }
}
