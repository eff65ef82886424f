package ru.pelraro.cloud.feature.search.torlevan

import android.content.Context
import app.albums.util.AlbumIcons
import app.models.FaceModel
import io.reactivex.Single
import ru.pelraro.cloud.documents.domain.Document
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.models.faces.Face
import ru.pelraro.cloud.models.objects.ObjectOnImage
import ru.pelraro.cloud.utils.ThumbProcessor
import searchpreviews.SearchAllPreview
import team.vk.cloud.albums.api.domain.model.AlbumModel
import vk.search.torlevan.cloud.data.model.SearchResult

/*
 * The app's album, face, object and document models as search results. Fields are taken as the
 * models hold them; a thumbnail link is given only where the model already carries one.
 */

/** Waits for the request and gives its value. */
internal fun <T : Any> Single<T>.g(): T = blockingGet()

/** The preview carries no size limit of its own. */
internal val SearchAllPreview.limit: Int get() = 0

@Suppress("UNUSED_PARAMETER")
internal fun AlbumModel.toAlbumResult(context: Context, thumbProcessor: ThumbProcessor) = SearchResult.AlbumResult(
    id = id,
    title = title,
    photosCount = photosCount,
    iconResId = AlbumIcons.getEmptyIconResId(type),
    thumbUrl = thumb.linkOrEmpty(),
    type = SearchResult.AlbumResult.AlbumType.fromName(type.name),
)

internal fun Document.toDocumentResult() = SearchResult.CloudDocument(
    id = id,
    title = title,
    count = count,
    autoCount = autoCount,
    avatarId = avatar?.id.orEmpty(),
    avatarNodeId = avatar?.nodeId.orEmpty(),
)

@Suppress("UNUSED_PARAMETER")
internal fun FaceModel.toPersonResult(thumbProcessor: ThumbProcessor) = SearchResult.FaceResult(
    faceId = id,
    name = name,
    avatarId = "",
    avatarNodeId = "",
    photoCount = photosCount,
    hidden = isHidden,
    favorite = isFavorite,
    thumbUrl = thumb.linkOrEmpty().ifEmpty { null },
)

@Suppress("UNUSED_PARAMETER")
internal fun Face.toFaceResult(thumbProcessor: ThumbProcessor) = SearchResult.FaceResult(
    faceId = faceId.orEmpty(),
    name = name.orEmpty(),
    avatarId = avatar?.id.orEmpty(),
    avatarNodeId = avatar?.nodeId.orEmpty(),
    photoCount = countPhoto,
    hidden = flags?.isHidden == true,
    favorite = flags?.isFavourite == true,
    thumbUrl = null,
)

internal fun ObjectOnImage.toObjectResult() = SearchResult.ObjectResult(
    id = id,
    name = title.orEmpty(),
    avatarId = avatar?.id.orEmpty(),
    avatarNodeId = avatar?.nodeId.orEmpty(),
    count = count,
)

private fun ImageSource.linkOrEmpty(): String = when (this) {
    is ImageSource.UrlImage -> url
    is ImageSource.AvatarImage -> url
    else -> ""
}
