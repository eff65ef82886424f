/*
 * Identifies an avatar by id and inode id for image loading.
 */
package ru.pelraro.cloud.models.faces

import com.google.gson.annotations.SerializedName

import ru.pelraro.cloud.library.cache.fresco.ImageSource

data class Avatar(
    val id: String,
    @SerializedName("inode_id")
    val nodeId: String
) : BaseInfo()
{
    fun getAvatarId(): String {
        // Joined with no separator: nodeId "n1" and id "7" give "n17".
        return "$nodeId$id"
    }

    fun toImageSource() = ImageSource.AvatarImage(id, nodeId)
}
