/*
 * Holds a user album. fromAlbumModel copies seven AlbumModel fields, renaming title to name and
 * photosCount to count, and toAlbumModel maps them back.
 */
package cloud.galralio

import ru.pelraro.cloud.library.cache.fresco.ImageSource
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.albums.api.domain.model.AlbumType

data class UserAlbumEntity(
    val id: String = "",
    val name: String = "",
    val ctime: Long = 0,
    val count: Int = 0,
    val thumb: ImageSource = ImageSource.defaultUrl,
    val type: AlbumType = AlbumType.NONE,
    val weblinkId: String = ""
) {
    companion object {
        /**
         * Unlike the automatic variant, this keeps ctime and weblinkId, so a model converted here
         * and back still has them.
         */
        fun fromAlbumModel(albumModel: AlbumModel): UserAlbumEntity {
            return UserAlbumEntity(
                id = albumModel.id,
                name = albumModel.title,
                ctime = albumModel.ctime,
                count = albumModel.photosCount,
                thumb = albumModel.thumb,
                type = albumModel.type,
                weblinkId = albumModel.weblinkId
            )
        }
    }
}
