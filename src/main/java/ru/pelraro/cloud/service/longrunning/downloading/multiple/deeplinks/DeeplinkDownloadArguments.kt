/*
 * Holds a deeplink download's id, links and destination, stored as a single JSON string for the
 * long-running task store.
 */
package ru.pelraro.cloud.service.longrunning.downloading.multiple.deeplinks

import serialization.Configurable
import longtask.TaskPayload
import longtask.TaskSerializer
import json.GsonProvider

import ru.pelraro.cloud.models.deeplink.DeepLinkObject

class DeeplinkDownloadArguments(
    val downloadId: Int,
    val deepLinks: List<DeepLinkObject>,
    val destination: String,
) : TaskSerializer, Configurable {
    override fun serialize(): List<String> {
        return listOf(GsonProvider.convertToJson(this))
    }

    companion object {
        /**
         * Reads only the first payload entry, and throws if it parses to null.
         */
        @JvmStatic
        fun deserialize(saver: TaskPayload): DeeplinkDownloadArguments =
            GsonProvider.fromJson(saver.data[0], DeeplinkDownloadArguments::class.java)!!
    }
}
