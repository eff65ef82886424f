/*
 * Holds one page of documents with its cursor and truncated flag; the user document count is read
 * from JSON key user_docs_count and may be null.
 */
package ru.pelraro.cloud.documents.domain

import com.google.gson.annotations.SerializedName
import config.Configurable

data class DocumentListResponse(
    val status: Int,
    val list: List<Document>,
    val cursor: String,
    @SerializedName("user_docs_count") val userDocCount: Long?,
    val truncated: Boolean
) : Configurable
