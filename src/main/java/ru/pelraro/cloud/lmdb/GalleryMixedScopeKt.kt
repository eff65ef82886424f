/*
 * Marks a grid item as a divider when its snapshotId is -1.
 */
package ru.pelraro.cloud.lmdb

import ru.pelraro.cloud.mediafile.model.SnapshotGridItem

fun SnapshotGridItem.isDivider() = snapshotId == -1
