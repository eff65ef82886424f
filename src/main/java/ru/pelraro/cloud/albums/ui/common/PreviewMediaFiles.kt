package ru.pelraro.cloud.albums.ui.common

import kotlinx.collections.immutable.ImmutableList
import ru.pelraro.cloud.mediafile.model.GridItem
import ru.pelraro.cloud.mediafile.model.LoadingFile

/** Placeholder cells an album grid shows while the album itself loads. */
object PreviewMediaFiles {
    val previewFiles: ImmutableList<GridItem>
        get() = LoadingFile.items

    fun create(): ImmutableList<GridItem> = previewFiles
}
