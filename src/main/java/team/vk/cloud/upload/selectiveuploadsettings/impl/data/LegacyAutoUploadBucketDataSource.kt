/*
 * Keeps the given dependencies and coroutine scope alongside a state flow of album buckets.
 */
package team.vk.cloud.upload.selectiveuploadsettings.impl.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import team.vk.cloud.upload.selectiveuploadsettings.api.SelectiveAutoUploadDependencies
import autoupload4.AutoUploadBucket

/**
 * Реализация получения данных через старый механизм.
 */
class LegacyAutoUploadBucketDataSource(
    private val selectiveAutoUploadDependencies: SelectiveAutoUploadDependencies,
    private val coroutineScope: CoroutineScope,
) {

    /**
     * A state flow must always hold a value, so it starts with an empty list.
     */
    private val buckets = MutableStateFlow<List<AutoUploadBucket>>(emptyList())
}
