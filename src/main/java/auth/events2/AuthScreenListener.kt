/*
 * Callback contract for auth screen changes, closing, and a string result.
 */
package auth.events2

import com.vk.mail.auth.impl.core.analytics.client.ScreenTo

interface AuthScreenListener {
    fun onScreen(screenTo: ScreenTo)
    fun onClose()
    fun onResult(result: String)
}
