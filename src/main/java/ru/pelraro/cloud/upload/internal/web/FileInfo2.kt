/*
 * Read-only description of a file: id, name, uri, size, timestamp and its sha1 FileHash.
 */
package ru.pelraro.cloud.upload.internal.web

import app.media.FileHash

/**
 * Информация о файле.
 */
internal interface FileInfo2 {
    val id: Long
    val name: String
    val uri: String
    val size: Long
    val timestamp: Long
    val sha1: FileHash
}
