/*
 * Maps a possibly empty provider name to a start argument: a present name opens that provider, and
 * an absent one falls back to the web flow with no argument.
 */
package com.vk.auth.external

import com.vk.auth.oauth.vk.VkExternalAuthStartArgument
import com.vk.core.util.Optional

internal object StartArgumentMapper : (Optional<String>) -> VkExternalAuthStartArgument {
    override fun invoke(optional: Optional<String>): VkExternalAuthStartArgument {
        val provider = optional.get()
        // A null from get() means no supported provider was found upstream, so OpenWeb is chosen.
        return if (provider != null) {
            VkExternalAuthStartArgument.OpenProvider(provider)
        } else {
            VkExternalAuthStartArgument.OpenWeb(null)
        }
    }
}
