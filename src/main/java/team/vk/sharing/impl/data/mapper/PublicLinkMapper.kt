/*
 * Converts a server public link into the domain PublicLink, passing id, path, name and message
 * through and adding a full link that WeblinkHelper builds from the id.
 */
package team.vk.sharing.impl.data.mapper

import java.util.concurrent.TimeUnit
import team.vk.sharing.api.data.dto.ServerPublicLink
import team.vk.sharing.api.domain.model.PublicLink
import team.vk.sharing.impl.util.WeblinkHelper

class PublicLinkMapper(private val webLinkHelper: WeblinkHelper) {

    /**
     * A null expiry stays null; otherwise seconds become milliseconds, so 3600 becomes 3600000.
     */
    private fun secondsToMillis(expires: Long?): Long? {
        return expires?.let { seconds ->
            TimeUnit.SECONDS.toMillis(seconds)
        }
    }

    /**
     * The link is writable only when the access mode equals "rw" in any letter case.
     */
    internal suspend fun map(from: ServerPublicLink): PublicLink {
        return PublicLink(
            id = from.id,
            path = from.path,
            name = from.name,
            message = from.message,
            isWritable = from.accessMode.equals("rw", ignoreCase = true),
            expires = secondsToMillis(from.expires),
            fullLink = webLinkHelper.generateFullLink(from.id)
        )
    }
}
