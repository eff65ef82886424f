/*
 * Forwards each auto-login result to the wrapped callback by handing the call to MainThread.post
 * instead of invoking it directly.
 */
package autologin

import com.vk.autologin.VkAutoLoginCallback
import app.util.MainThread

internal class AutoLoginCallbackWrapper(
    private val autoLoginCallback: VkAutoLoginCallback
) : VkAutoLoginCallback {
    override fun onResult(state: VkAutoLoginCallback.CallbackState) {
        // call it in main thread
        MainThread.post {
            autoLoginCallback.onResult(state)
        }
    }
}
