/*
 * Turns bundle metadata and a status into the entry stored per URL in the history.
 */
@file:JvmName("MetadataCacheDelegateKt")

package ru.pelraro.synolio.runtime.bundle.cache

import ru.pelraro.synolio.runtime.bundle.BundleMetadata

internal fun BundleMetadata.asHistoryEntryDescription(status: MetadataCache.Status): HistoryEntryDescription =
    HistoryEntryDescription(size, lastModified, status)
