/*
 * Outcomes of a gallery request: a snapshot with quota and fingerprint, quota-limited, or
 * rate-limited.
 */
package ru.pelraro.cloud.gallery.v2.repo

sealed class GalleryResult {
    class Snapshot2(
        val quota: SnapshotRevision,
        val fingerprint: ByteArray,
        val shapshot: ByteArray,
    ) : GalleryResult()
    class QuotaLimited(val quota: SnapshotRevision) : GalleryResult()

    data object RateLimit : GalleryResult()
}
