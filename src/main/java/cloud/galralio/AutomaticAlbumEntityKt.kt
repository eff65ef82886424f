package cloud.galralio

import team.vk.cloud.albums.api.domain.model.AlbumModel

// ctime and weblinkId keep the model's defaults
fun AutomaticAlbumEntity.toAlbumModel(): AlbumModel {
    // Only these five fields carry over; name maps to title and count to photosCount.
    return AlbumModel(
        id = this.id,
        title = this.name,
        thumb = this.thumb,
        photosCount = this.count,
        type = this.type,
    )
}
