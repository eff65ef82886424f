/*
 * Holds the statistics for one uploaded file, as built by UploadedFileStatParser from a cursor
 * row, and prints itself as JSON through GsonProvider.
 */
package ru.pelraro.cloud.service.network.tasks.stat

import json.GsonProvider
import serialization.Configurable

data class UploadedFileStat(
        val type: String,
        val size: Long,
        val retryCount: Int,
        val networkState: String,
        val queueingDate: String,
        val timeInQueue: Long
) : Configurable {
    override fun toString(): String = GsonProvider.convertToJson(this)
}
