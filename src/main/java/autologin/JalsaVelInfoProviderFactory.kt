/*
 * Creates a new provider from the application context on each call, calling its f with the auth
 * app id first.
 */
package autologin

import android.content.Context
import com.vk.auth.main.VkClientAuthLib
import com.vk.jalsavel.client.VkIteratorJalsaVelInfoProvider

internal class JalsaVelInfoProviderFactory {
    fun createJalsaVelInfoProvider(appContext: Context): VkIteratorJalsaVelInfoProvider {
        return VkIteratorJalsaVelInfoProvider(appContext).also {
            it.f(VkClientAuthLib.getAppId())
        }
    }
}
