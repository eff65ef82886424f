package ru.pelraro.cloud.presentation.filelist

import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject

/**
 * Result of a single-item request: the operation id it was started with and the item found (null on error).
 */
data class OneItemData(val opId: Int, val item: CloudFileSystemObject?)
