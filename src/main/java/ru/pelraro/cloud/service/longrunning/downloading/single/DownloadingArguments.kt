/*
 * Wraps one DownloadingInfo as task arguments, serialized to a single JSON string. The fixed
 * SerializedName keeps the stored JSON key independent of the property name. deserialize reads
 * only the first payload entry and throws if parsing yields null.
 */
package ru.pelraro.cloud.service.longrunning.downloading.single

import com.google.gson.annotations.SerializedName

import serialization.Configurable
import longtask.TaskPayload
import longtask.TaskSerializer
import json.GsonProvider

import ru.pelraro.cloud.service.longrunning.downloading.DownloadingInfo

class DownloadingArguments(
        @SerializedName("7a7c8fd8-e58c-41dc-b5d2-e5ad636545c3") val file: DownloadingInfo,
) : TaskSerializer, Configurable {
    override fun serialize(): List<String> {
        return listOf(GsonProvider.convertToJson(this))
    }

    companion object {
        @JvmStatic
        fun deserialize(saver: TaskPayload): DownloadingArguments =
            GsonProvider.fromJson(saver.data[0], DownloadingArguments::class.java)!!
    }
}
