/*
 * Declares storage for downloaded-file records: suspending insert and lookup by id, plus a
 * non-suspending deleteAll.
 */
package ru.pelraro.cloud.utils.ovidius

interface DownloadedFileRepository {

    suspend fun insert(id: String, sha1: String, wasLoad: Boolean, size: Long)

    suspend fun findById(id: String): DownloadedFile?

    fun deleteAll()
}
