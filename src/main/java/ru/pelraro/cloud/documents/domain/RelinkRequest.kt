/*
 * Request naming a node, a current document id and a new one; the fields are sent as inode_id,
 * document_id and document_id_new.
 */
package ru.pelraro.cloud.documents.domain

import com.google.gson.annotations.SerializedName
import network.Configurable

data class RelinkRequest(
    @SerializedName("inode_id")
    val nodeId: String,
    @SerializedName("document_id")
    val oldDoc: Int,
    @SerializedName("document_id_new")
    val newDoc: Int
) : Configurable
