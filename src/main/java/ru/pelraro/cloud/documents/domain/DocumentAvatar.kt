/*
 * Gson-mapped avatar reference for a document; either id may be null, and inode_id fills nodeId.
 */
package ru.pelraro.cloud.documents.domain

import com.google.gson.annotations.SerializedName
import ru.pelraro.cloud.models.faces.BaseInfo

data class DocumentAvatar(
    val id: String?,
    @SerializedName("inode_id")
    val nodeId: String?
): BaseInfo()
