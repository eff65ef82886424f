/*
 * Carries an automatic album's id, name, type, count and thumbnail, which the companion factory
 * builds from an AlbumModel; equality and copy come from the data class.
 */
package cloud.galralio

import ru.pelraro.cloud.library.cache.fresco.ImageSource
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.albums.api.domain.model.AlbumType

data class AutomaticAlbumEntity(
    val id: String = "",
    val name: String = "",
    val type: AlbumType = AlbumType.NONE,
    val count: Int = 0,
    val thumb: ImageSource = ImageSource.defaultUrl,
) {
    companion object {
        /**
         * Copies five fields only, so ctime and weblinkId are dropped on the way in.
         */
        fun fromAlbumModel(albumModel: AlbumModel): AutomaticAlbumEntity {
            return AutomaticAlbumEntity(
                id = albumModel.id,
                name = albumModel.title,
                type = albumModel.type,
                count = albumModel.photosCount,
                thumb = albumModel.thumb
            )
        }
    }
}
