/*
 * Request body holding one node id, sent under the name inode_id.
 */
package ru.pelraro.cloud.documents.domain

import com.google.gson.annotations.SerializedName
import network.Configurable

data class UnlinkRequest(
    @SerializedName("inode_id")
    val nodeId: String
) : Configurable
