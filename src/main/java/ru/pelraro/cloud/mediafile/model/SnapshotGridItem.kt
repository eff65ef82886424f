/*
 * Grid entry tied to a snapshot id and an epoch-second timestamp.
 */
package ru.pelraro.cloud.mediafile.model

interface SnapshotGridItem: GridItem, HasSnapshotId, EpochSecondsSource
