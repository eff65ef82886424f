/*
 * Marks models that carry an integer snapshot id.
 */
package ru.pelraro.cloud.mediafile.model

interface HasSnapshotId {
    val snapshotId: Int
}
