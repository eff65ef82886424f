package ru.pelraro.cloud.upload.internal.web

import app.media.FileHash

/**
 * A local file as the upload API sees it: its id, content uri, name, size, hash and change time.
 */
interface UploadItem {
    val id: Long
    val uri: String
    val name: String
    val size: Long
    val sha1: FileHash
    val lastModified: Long
}
