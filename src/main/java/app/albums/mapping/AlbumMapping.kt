/*
 * Maps network album responses into domain models for the albums feature. Both album builders
 * share one rule: when trips are enabled and the weblink is READ_WRITE with the writable flag set,
 * the album becomes FAMILY with an empty weblink id. Otherwise it is NONE and keeps the weblink
 * id, or an empty string when there is no weblink. The builders differ only in where the thumbnail
 * and album id come from.
 */
package app.albums.mapping

import android.net.Uri
import albums.AlbumWeblink
import albums.AlbumWeblinkFlags
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import ru.pelraro.cloud.albums.data.network.response.UserAlbumMedia
import ru.pelraro.cloud.albums.data.network.response.UserAlbumMediaElement
import ru.pelraro.cloud.albums.data.network.response.UserAlbumResponse
import ru.pelraro.cloud.albums.data.network.response.UserAlbums
import ru.pelraro.cloud.albums.data.network.response.WeblinkFlagsResponse
import ru.pelraro.cloud.albums.data.network.response.WeblinkResponse
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.albums.api.domain.model.AlbumType
import team.vk.cloud.albums.api.domain.model.AlbumWeblinkMode

/**
 * Any type string other than exactly "image" returns true, so MediaListMapper treats unknown types
 * as video.
 */
fun UserAlbumMediaElement.isNonImageElement(): Boolean = isMediaTypeNotImage(this)

private fun isMediaTypeNotImage(mediaElement: UserAlbumMediaElement): Boolean =
    mediaElement.type != "image"

/**
 * Replaces everything from the first occurrence of [delimiter] to the end with [replacement].
 */
internal fun String.replaceFromDelimiter(
    delimiter: String,
    replacement: String,
    missingDelimiterValue: String = this
): String {
    // The tail after the delimiter is dropped too: "a/thumb/x" with delimiter "thumb/" and
    // replacement "weblink/thumb/" gives index 2 and the result "a/weblink/thumb/". Only the first
    // occurrence counts.
    val index = indexOf(delimiter)
    return if (index == -1) {
        // With no delimiter, the string comes back unchanged unless the caller passed another
        // fallback.
        missingDelimiterValue
    } else {
        replaceRange(index, length, replacement).toString()
    }
}

fun WeblinkResponse.toWeblinkModel(): AlbumWeblink {
    return AlbumWeblink(
        url = url,
        id = id,
        mode = AlbumWeblinkMode.fromValue(mode),
        flags = flags.toFlagsModel()
    )
}

fun WeblinkFlagsResponse.toFlagsModel(): AlbumWeblinkFlags {
    return AlbumWeblinkFlags(writable = writable)
}

fun UserAlbums.toAlbumModels(
    albumDependencies: AlbumsDependencies
): List<AlbumModel> = list.map { it.toAlbumModel(albumDependencies) }

fun UserAlbumMedia.toAlbumModelFromMedia(
    albumId: String,
    albumDependencies: AlbumsDependencies
): AlbumModel {
    val weblinkModel = weblink?.toWeblinkModel()
    // All three must hold; a missing weblink, another mode or an unwritable flag gives false.
    val weblinkReadWriteMode = weblinkModel != null &&
        weblinkModel.mode == AlbumWeblinkMode.READ_WRITE &&
        weblinkModel.flags.writable

    val type: AlbumType
    val weblinkId: String

    if (albumDependencies.isTripsEnabled() && weblinkReadWriteMode) {
        type = AlbumType.FAMILY
        // A FAMILY album carries no weblink id even when the response has one.
        weblinkId = ""
    } else {
        type = AlbumType.NONE
        weblinkId = weblink?.id ?: ""
    }

    return AlbumModel(
        thumb = list.getOrNull(0)?.let {
            ImageSource.HashImage(Uri.decode(it.path))
        } ?: ImageSource.defaultUrl,
        photosCount = count,
        title = title,
        id = albumId,
        type = type,
        weblinkId = weblinkId,
        ctime = ctime,
    )
}

fun UserAlbumResponse.toAlbumModel(albumDependencies: AlbumsDependencies): AlbumModel {
    val weblinkModel = weblink?.toWeblinkModel()
    val weblinkReadWriteMode = weblinkModel != null &&
        weblinkModel.mode == AlbumWeblinkMode.READ_WRITE &&
        weblinkModel.flags.writable

    val type: AlbumType
    val weblinkId: String

    if (albumDependencies.isTripsEnabled() && weblinkReadWriteMode) {
        type = AlbumType.FAMILY
        weblinkId = ""
    } else {
        type = AlbumType.NONE
        weblinkId = weblink?.id ?: ""
    }

    return AlbumModel(
        thumb = cover?.toImageSource() ?: ImageSource.defaultUrl,
        photosCount = count,
        title = title,
        id = id,
        type = type,
        weblinkId = weblinkId,
        ctime = ctime
    )
}

fun UserAlbumMedia.toMediaIds(): List<String> {
    return list.map {
        it.elementId
    }
}
