/*
 * Gathers the relative paths of the files' MediaStore entries by grouping their mediaIds by
 * content collection and querying images and videos separately into one map.
 */
package team.vk.cloud.garrerel.data

import android.provider.MediaStore
import team.vk.cloud.core.db.FileEntity

/**
 * Делит mediaId файлов на изображения и видео по их uri и запрашивает
 * их в MediaStore.
 */
internal class CheckAccessibleMediaIds(
    private val files: List<FileEntity>,
    private val dataSource: UploadedFilesDataSourceImpl,
) {
    /** Ключ — mediaId. */
    suspend operator fun invoke(): Map<Long, String> {
        val images = mutableListOf<Long>()
        val videos = mutableListOf<Long>()
        // Files whose uri matches neither collection's prefix, or whose mediaId is null, are
        // skipped.
        files.forEach { file ->
            when {
                file.uri.startsWith(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(),
                ) -> file.mediaId?.let(images::add)
                file.uri.startsWith(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString(),
                ) -> file.mediaId?.let(videos::add)
            }
        }
        return buildMap {
            // Both queries receive the map under construction as their target, so image and video
            // results end up in a single map.
            dataSource.queryRelativePaths(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, images, this)
            dataSource.queryRelativePaths(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videos, this)
        }
    }

}
