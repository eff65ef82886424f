/*
 * Lists images in a cloud folder as string node ids. It asks the CloudSdk for a sorted cursor
 * filtered to image extensions and converts each row's node id blob.
 */
package ru.pelraro.cloud.feature.aiimagegeneration.dependencies

import ru.pelraro.cloud.lmdb.CloudFileCursor
import ru.pelraro.cloud.lmdb.CloudSdk
import team.vk.cloud.ai.image.generation.api.domain.repository.AiImagesFileSystemRepository
import team.vk.cloud.core.utils.MediaFileUtils
import team.vk.cloud.core.utils.bytesToUuidString

internal class AiImagesFileSystemRepositoryImpl : AiImagesFileSystemRepository {

    override fun listImages(path: String): List<String> {
        // The sort order is whatever getSortedCursor applies, and the result keeps that order.
        val sortedCursor = CloudSdk.getInstance().getSortedCursor(
            path = path,
            extensions = MediaFileUtils.getImageExtensions().toTypedArray(),
        )
        return sortedCursor.use {

            // An empty cursor gives an empty list. Otherwise the list is sized to the cursor's row
            // count before filling.
            if (it.moveToFirst()) {
                buildList(capacity = it.count) {
                    val columnIndex = it.getColumnIndex(CloudFileCursor.Field.NODE_ID.columnName)
                    do {
                        // Every row reads the NODE_ID column as bytes and converts it with
                        // bytesToUuidString.
                        val byteArray = it.getBlob(columnIndex)
                        add(byteArray.bytesToUuidString())
                    } while (it.moveToNext())
                }
            } else {
                emptyList()
            }
        }
    }
}
