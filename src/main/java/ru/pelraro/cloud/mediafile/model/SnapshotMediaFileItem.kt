/*
 * Media file grid entry that also carries a snapshot id and a timestamp.
 */
package ru.pelraro.cloud.mediafile.model

interface SnapshotMediaFileItem : SnapshotGridItem, MediaFileItem
