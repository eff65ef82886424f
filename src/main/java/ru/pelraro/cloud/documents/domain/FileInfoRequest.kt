/*
 * Describes one file by node id, extension and mtime in seconds; an omitted mtime is the current
 * time, truncated, so 5_999 ms gives 5.
 */
package ru.pelraro.cloud.documents.domain

import network.Configurable
import java.util.Date
import java.util.concurrent.TimeUnit

data class FileInfoRequest(
    val inode_id: String,
    val mtime: Long = TimeUnit.SECONDS.convert(Date().time, TimeUnit.MILLISECONDS),
    val ext: String,
) : Configurable
