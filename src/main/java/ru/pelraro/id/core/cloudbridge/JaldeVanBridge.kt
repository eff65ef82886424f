/*
 * Connects the VK client auth library to an AuthResultCallback. showAuthSheet first registers a
 * listener with VkClientAuthLib, then hands the fragment manager and a fixed tag to the object
 * from l_2.a_2(). A cancel from the library goes to onCancel. A successful auth reads the current
 * profile and passes it on as VkUserData. authListener is the only shared state, so each instance
 * has at most one listener registered at a time.
 */
package ru.pelraro.id.core.cloudbridge

import androidx.fragment.app.FragmentManager
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.MaterialRequest
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.ui.fastlogin.l_2

class JaldeVanBridge {
    
    private var authListener: MaterialRequest? = null

    private fun attachListener(callback: AuthResultCallback) {
        // Removes any listener left from an earlier showAuthSheet, so a second call replaces the
        // first callback without ever notifying it.
        releaseListener()

        val newListener = object : MaterialRequest {
            override fun onCancel() = runAndClear {
                notifyCancel(callback)
            }

            override fun onAuth(authResult: AuthResult) = runAndClear {
                resolveUserData(authResult, callback)
            }
        }

        VkClientAuthLib.addAuthCallback(newListener)
        authListener = newListener
    }

    // Unregisters the current listener from the VK auth library, if one is attached.
    private fun releaseListener() {
        authListener?.let { VkClientAuthLib.removeAuthCallback(it) }
        authListener = null
    }

    // The listener is one-shot: it is released right after handling a result.
    private fun runAndClear(block: () -> Unit) {
        block()
        releaseListener()
    }

    private fun resolveUserData(result: AuthResult, callback: AuthResultCallback) {
        val profile = VkClientAuthLib.getProfileInfo()
        // vkId is taken from the auth result's uid, not from the profile.
        val userData = profile?.toVkUserData(uuId = result.uid.value)
        // If getProfileInfo() returns null, neither onSuccess nor onCancel is invoked.
        userData?.let { callback.onSuccess(it) }
    }

    private fun notifyCancel(callback: AuthResultCallback) {
        callback.onCancel()
    }

    fun showAuthSheet(callback: AuthResultCallback, fragmentManager: FragmentManager) {
        attachListener(callback)

        val bottomSheet = l_2.a_2()
        bottomSheet.u(fragmentManager, VK_ID_AUTH_BOTTOM_SHEET_TAG)
    }

    companion object {
        private const val VK_ID_AUTH_BOTTOM_SHEET_TAG = "VK_ID_AUTH_BOTTOM_SHEET_TAG"
    }
}
