/*
 * Pairs a prepared item with its optional hash and metadata.
 */
package ru.pelraro.cloud.upload.internal.stage.preparation

import app.media.FileHash
import team.vk.cloud.core.db.PreparedItem

data class FileToCreateSession(
    val preparedItem: PreparedItem,
    val sha1: FileHash?,
    val meta: UriInfo?
)
