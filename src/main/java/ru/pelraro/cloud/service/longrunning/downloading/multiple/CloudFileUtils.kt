/*
 * Returns a cloud file's date in milliseconds, or the current time.
 */
package ru.pelraro.cloud.service.longrunning.downloading.multiple

import java.util.Date

import ru.pelraro.cloud.models.snapshot.CloudFile

internal fun CloudFile.getTimeMillis(): Long = date?.time ?: Date().time
