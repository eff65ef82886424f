/*
 * Gson-mapped document record carrying a title, two counts and an optional avatar.
 */
package ru.pelraro.cloud.documents.domain

import com.google.gson.annotations.SerializedName
import ru.pelraro.cloud.models.faces.BaseInfo

data class Document(
    val id: Int,
    val title: String,
    val count: Long = 0,
    @SerializedName("count_auto")
    val autoCount: Int,

    val avatar: DocumentAvatar? = null
) : BaseInfo() {
    companion object {
        /**
         * Sentinel id that getDocumentPage routes to getDocumentImagePage instead of loadPage.
         */
        const val OLD_DOCS_ID = Int.MIN_VALUE
    }
}
