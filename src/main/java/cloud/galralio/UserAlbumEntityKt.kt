/*
 * Converts a UserAlbumEntity back to an AlbumModel, passing all seven fields, including ctime and
 * weblinkId, under the model's names.
 */
package cloud.galralio

import team.vk.cloud.albums.api.domain.model.AlbumModel

fun UserAlbumEntity.toAlbumModel(): AlbumModel {
    return AlbumModel(
        id = this.id,
        title = this.name,
        ctime = this.ctime,
        thumb = this.thumb,
        photosCount = this.count,
        type = this.type,
        weblinkId = this.weblinkId
    )
}
