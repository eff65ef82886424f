/*
 * Key for media file entries: parcelable, with a snapshot id and an epoch-second timestamp.
 */
package ru.pelraro.cloud.mediafile.model

interface MediaFile {
    interface Key : Grid.Key, HasSnapshotId, EpochSecondsSource
}
