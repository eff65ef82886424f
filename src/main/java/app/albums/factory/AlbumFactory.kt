package app.albums.factory

import ru.pelraro.cloud.models.albums.Album
import ru.pelraro.cloud.models.albums.OtherAlbum

/** A legacy album of the given type code (the order slot) under its label, with no priority, cover or thumbnail. */
fun createAlbum(type: Int, name: String): Album = OtherAlbum(type, name, 0, null, null, false)
