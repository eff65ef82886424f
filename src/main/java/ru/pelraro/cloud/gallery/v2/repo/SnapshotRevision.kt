package ru.pelraro.cloud.gallery.v2.repo

/**
 * Database and data versions read from the header of a gallery snapshot response.
 */
class SnapshotRevision(
    val dbVersion: Long,
    val dataVersion: Long,
)
