/*
 * Turns photo response DTOs into cleanup cards ordered newest first, drops any DTO that lacks the
 * thumbnail entry, and appends an auth query to each kept thumbnail URL.
 */
package team.vk.cloud.elletec.impl.data.mapper

import api.dto.PhotoResponseDto as PhotoForCleanupDto
import domain.model.PhotoForCleanup

class PhotoForCleanupMapper {

    fun toCleanupPhotos(dtoList: List<PhotoForCleanupDto>): List<PhotoForCleanup> = buildList {
        // Sorting happens before filtering, so the output keeps descending mTime order; DTOs with
        // mTimes 1, 3 and 2 come out as 3, 2, 1.
        for (dto in dtoList.sortedWith(PhotoDateComparator)) {
            val url = dto.thumb[IMAGE_THUMBNAIL_URL] ?: continue
            add(
                PhotoForCleanup(
                    mTime = dto.mTime,
                    path = dto.path,
                    thumbUrl = url.withAuthHeader
                )
            )
        }
    }

    private val String.withAuthHeader get() = "$this${AUTH_REQUIRED_QUERY}"

    private object PhotoDateComparator : Comparator<PhotoForCleanupDto> {
        override fun compare(a: PhotoForCleanupDto, b: PhotoForCleanupDto): Int =
            compareValues(b.mTime, a.mTime)
    }
}

private const val IMAGE_THUMBNAIL_URL = "xm0"
private const val AUTH_REQUIRED_QUERY = "?auth_required=HEADER"
