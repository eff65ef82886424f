/*
 * Models the events of one multi-item download operation as a closed set of cases: Started,
 * Progress, Succeed, Fail and Canceled, each tagged with an operationId. Any case turns itself
 * into JSON through the shared serialize method. Each case reads JSON back only through its own
 * companion deserialize, so the caller must already know which case a string holds and call that
 * type's method. Canceled also implements LongTaskContract.
 */
package ru.pelraro.cloud.service.longrunning.downloading.multiple

import com.google.gson.annotations.SerializedName
import json.GsonProvider
import config.Configurable
import longtask.LongTaskContract
import ru.pelraro.cloud.service.longrunning.LongRunningTask
import ru.pelraro.cloud.service.longrunning.ProgressEvent
import ru.pelraro.cloud.service.longrunning.TaskSaver
import ru.pelraro.cloud.service.longrunning.downloading.DownloadingInfo

/**
 * Because serialize is declared here and passes this to GsonProvider, every case is converted
 * through the same call using its concrete runtime object.
 */
sealed class MultipleDownloadProgress : ProgressEvent, Configurable {

    data class Started constructor(
        val operationId: Int,
        val folders: List<String>,
        val files: List<String>,
        val startedAt: Long,
        val taskId: String
    ) : MultipleDownloadProgress() {

        companion object {
            /**
             * The !! means a null result from GsonProvider.fromJson surfaces as a
             * NullPointerException here rather than as a null Started.
             */
            @JvmStatic
            fun deserialize(string: String): Started = GsonProvider.fromJson(string, Started::class.java)!!
        }
    }

    /**
     * The fixed string keys decouple JSON from property names: renaming a property is harmless,
     * but editing an annotation string stops older saved JSON from mapping onto that field.
     */
    data class Succeed constructor(
        @SerializedName("839ef1eb-9c77-4410-ba3e-c199569e355f")
        val operationId: Int = 0,
        @SerializedName("19db91f1-026c-405a-b6e7-7b5b4b769f83")
        val successfullyDownloaded: Set<DownloadingInfo>,
        @SerializedName("43340780-0d04-4cd8-b4cf-dc9d98e7dd0b")
        val downloadFail: Set<DownloadingInfo>
    ) : MultipleDownloadProgress() {
        companion object {
            @JvmStatic
            fun deserialize(string: String): Succeed = GsonProvider.fromJson(string, Succeed::class.java)!!
        }
    }

    /**
     * The exception is marked transient, which Gson by default leaves out, so a Fail read back
     * through deserialize normally has e equal to null.
     */
    data class Fail constructor(
        @SerializedName("0fbd8253-f6ae-43ac-9e62-70da06b2e037")
        val operationId: Int = 0,
        @Transient
        val e: Exception? = null
    ) : MultipleDownloadProgress() {

        companion object {
            @JvmStatic
            fun deserialize(string: String): Fail = GsonProvider.fromJson(string, Fail::class.java)!!
        }
    }

    data class Progress constructor(
        @SerializedName("e027ba74-20c7-498c-8206-ea6f9a1cbc1b")
        val operationId: Int = 0,
        @SerializedName("97393353-8e47-403a-a634-d0c7e518aea1")
        val downloadingInfo: DownloadingInfo? = null,
        @SerializedName("8ed69dec-f97a-4e94-aa81-91dad1de2b45")
        val readyFiles: Int = 0,
        @SerializedName("eb17a6f1-a525-4b1b-8513-9bdab4feefdb")
        val downloadedFilesProgress: Int = 0,
        @SerializedName("e3d3d40c-3f3b-4a0c-9c6f-6592a246417a")
        val totalFilesNumber: Int = 0,
        @SerializedName("ab570074-7391-41c8-864f-425d5270a7bb")
        val localProgressForFile: Int = 0,
        @SerializedName("7146f4d7-2c51-4b51-8173-a9b768ff3e10")
        val totalSize: Long = 0,
        @SerializedName("83f82ad4-a5d7-4c8c-be95-960c323e2b5d")
        val overalProgressForFile: Int = 0,
        val taskIds: Set<DownloadInfoWithTaskId>,
        val queued: Set<DownloadInfoWithTaskId>,
        val caceled: Set<DownloadInfoWithTaskId>,
        val failed: Set<DownloadErrorWithTaskId>
    ) : MultipleDownloadProgress() {
        companion object {
            @JvmStatic
            fun deserialize(string: String): Progress = GsonProvider.fromJson(string, Progress::class.java)!!

            /**
             * Builds an all-zero starting snapshot with empty sets and a fresh DownloadingInfo, so
             * downloadingInfo is non-null here even though the constructor default is null.
             */
            @JvmStatic
            fun createEmptyProgress(operationId: Int): Progress {
                return Progress(
                    operationId = operationId,
                    downloadingInfo = DownloadingInfo(),
                    readyFiles = 0,
                    downloadedFilesProgress = 0,
                    totalFilesNumber = 0,
                    localProgressForFile = 0,
                    totalSize = 0,
                    overalProgressForFile = 0,
                    taskIds = emptySet(),
                    queued = emptySet(),
                    caceled = emptySet(),
                    failed = emptySet()
                )
            }
        }
    }

    data class Canceled constructor(
        @SerializedName("cc4068d4-64f8-496e-938c-41558ccc3af1")
        val operationId: Int = 0
    ) : MultipleDownloadProgress(), LongTaskContract {

        companion object {
            @JvmStatic
            fun deserialize(string: String): Canceled = GsonProvider.fromJson(string, Canceled::class.java)!!
        }
    }

    override fun serialize(): String {
        return GsonProvider.convertToJson(this)
    }

    /**
     * Hands all arguments unchanged to the ProgressEvent implementation.
     */
    override fun publish(taskSaver: TaskSaver, longRunningTask: LongRunningTask<*, *>, subSystem: String, operationId: Long) {
        super.publish(taskSaver, longRunningTask, subSystem, operationId)
    }

}
