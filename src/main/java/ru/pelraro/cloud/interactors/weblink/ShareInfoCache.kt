/*
 * Keeps the latest share info per object path and sends each published update over a channel.
 * publishShareInfo writes the map entry before sending, so a receiver reacting to an update can
 * read the same container back through getShareInfo. clearCache empties only the map and leaves
 * the channel untouched.
 */
package ru.pelraro.cloud.interactors.weblink

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import ru.pelraro.cloud.models.weblink.ShareInfoContainer
import ru.pelraro.cloud.models.weblink.ShareObject

class ShareInfoCache {
    private var shareInfos: MutableMap<String, ShareInfoContainer> = mutableMapOf()
    /**
     * With the default rendezvous capacity and DROP_OLDEST, the channel keeps one unread element.
     * As a result, send never suspends, and a slow receiver sees only the newest container.
     */
    private val shareInfoChannel = Channel<ShareInfoContainer>(
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    fun clearCache() {
        shareInfos = mutableMapOf()
    }

    fun getShareInfoChannel() = shareInfoChannel

    /**
     * A path that is not cached yields a fresh container with no link and no users, marked with
     * isInit = true.
     */
    fun getShareInfo(shareObject: ShareObject): ShareInfoContainer =
        shareInfos[shareObject.getPath()]
            ?: ShareInfoContainer(
                webLinkInfoContainer = WebLinkInfoContainer(
                    folderPath = shareObject.getPath(),
                    objectName = shareObject.getName(),
                    publicLink = null,
                    isFolder = shareObject.isFolder()
                ),
                shareObject = shareObject,
                invites = null,
                isInit = true
            )

    suspend fun publishShareInfo(shareInfo: ShareInfoContainer) {
        shareInfos[shareInfo.shareObject.getPath()] = shareInfo
        shareInfoChannel.send(shareInfo)
    }
}
