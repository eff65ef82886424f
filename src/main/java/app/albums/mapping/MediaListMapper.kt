/*
 * Turns a weblink's media list into WeblinkItem values and stamps each one with the weblink id
 * given at construction. In each thumbnail URL, everything from the first "thumb/" onward is
 * replaced by "weblink/thumb/". Non-image elements are flagged as video.
 */
package app.albums.mapping

import albums.WeblinkItem
import ru.pelraro.cloud.albums.data.network.response.WeblinkMediaList
import ru.pelraro.cloud.mediafile.model.NodeId

class MediaListMapper(
    private val weblinkId: String
) {
    fun toMediaItems(weblinkList: WeblinkMediaList): List<WeblinkItem> {
        return weblinkList.list.map {
            WeblinkItem(
                weblinkId = weblinkId,
                name = it.name,
                path = it.path,
                thumbUrl = it.thumb.baseUrl.replaceFromDelimiter(
                    delimiter = "thumb/",
                    replacement = "weblink/thumb/"
                ),
                typedId = NodeId(it.elementId),
                isVideo = it.isNonImageElement(),
                ctime = it.time,
                size = it.size
            )
        }
    }
}
