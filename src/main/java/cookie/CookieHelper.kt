/*
 * Wraps the platform CookieManager, which is obtained lazily. A RuntimeException from getInstance
 * is logged and turned into null, so getCookie returns null rather than throwing. A helper pulls
 * one value out of a cookie string.
 */
package cookie

import android.util.Log
import android.webkit.CookieManager
import com.vk.core.util.createLazy
import java.util.regex.Pattern

internal object CookieHelper {

    private val manager: CookieManager? by createLazy {
        try {
            CookieManager.getInstance()
        } catch (e: RuntimeException) {
            Log.e("Hitman", e.toString())
            null
        }
    }

    @Suppress("unused")
    fun extractCookieValue(cookieSrc: String, cookieName: String): String? {
        // The whole string must match, so "sid=abc; path=/" with the name sid yields abc.
        val patternValue = cookieName + "\\s*=\\s*(.*?);.*?"
        val matcher = Pattern.compile(patternValue).matcher(cookieSrc)
        return if (matcher.matches()) matcher.group(1) else null
    }

    internal fun getCookie(url: String?): String? = getCookieManager()?.getCookie(url)

    fun getCookieManager() = manager
}
