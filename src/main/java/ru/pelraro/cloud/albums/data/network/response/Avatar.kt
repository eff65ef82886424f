package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelraro.cloud.library.cache.fresco.ImageSource

/** Avatar of a face or object: the avatar id and the node of the photo it is cut from. */
@Serializable
class Avatar(
    val id: String,
    @SerialName("inode_id") val nodeId: String,
) {
    val source: ImageSource.AvatarImage get() = ImageSource.AvatarImage(id, nodeId)

    val image: ImageSource get() = source
}
