/*
 * Serializable request for one page of photos, carrying an optional cursor, a page size and the
 * extensions to include, which default to a fixed list.
 */
package api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("team.vk.cloud.elletec.impl.data.entity.GetPhotosListRequestDto")
data class GetPhotosListRequestDto(
    val cursor: String?,
    val limit: Int,
    val exts: List<String> = defaultExts,
) {
    companion object {
        /**
         * Lowercase extensions without dots; variant spellings such as jpg, jpe and jpeg are
         * listed separately, so each one is sent.
         */
        private val defaultExts = listOf(
            "apng",
            "arw",
            "dng",
            "gif",
            "jpe",
            "jpeg",
            "jpg",
            "nef",
            "nrw",
            "png",
            "tiff",
            "webp",
            "heif",
            "heic",
            "tif",
            "mpo",
            "ico",
            "cr2",
            "sr2",
        )
    }
}
