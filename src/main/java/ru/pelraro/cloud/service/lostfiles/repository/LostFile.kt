/*
 * Holds one decoded lost-file entry: its hash, size, path and the encoded record's byte length.
 */
package ru.pelraro.cloud.service.lostfiles.repository

import ru.pelraro.cloud.utils.UInteger64

class LostFile(
    private val recordLength: Long,
    val fileHash: UByteArray,
    val fileSize: UInteger64,
    val filePath: String
)
