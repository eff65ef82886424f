/*
 * Models the states of a single download as a sealed hierarchy: Started, Progress, Success, Fail
 * and Cancel. Each state writes itself to JSON through GsonProvider and is rebuilt by its own
 * static deserialize. Progress, Success, Fail and Cancel also turn themselves into event-bus
 * messages through toEventBus, using the path from downloadingInfo. Publishing goes through the
 * inherited ProgressEvent.publish.
 */
package ru.pelraro.cloud.service.longrunning.downloading.single

import serialization.Configurable
import longtask.LongTaskContract
import json.GsonProvider
import ru.pelraro.cloud.service.events.DownloadAdded
import ru.pelraro.cloud.service.events.DownloadEvent
import ru.pelraro.cloud.service.events.DownloadFailed
import ru.pelraro.cloud.service.events.TransferRequest
import ru.pelraro.cloud.service.longrunning.LongRunningTask
import ru.pelraro.cloud.service.longrunning.ProgressEvent
import ru.pelraro.cloud.service.longrunning.TaskSaver
import ru.pelraro.cloud.service.longrunning.downloading.DownloadingInfo
import kotlin.jvm.Transient

sealed class DownloadingProgress : ProgressEvent, Configurable {
    abstract val downloadingInfo: DownloadingInfo
    abstract override fun serialize(): String
    /**
     * Started holds only the download info and has no toEventBus mapping.
     */
    data class Started(override val downloadingInfo: DownloadingInfo) : DownloadingProgress() {
        override fun serialize(): String = GsonProvider.convertToJson(this)

        companion object {
            // If fromJson returns null, the !! throws a NullPointerException instead of handing
            // back a null state.
            @JvmStatic
            fun deserialize(string: String): Started = GsonProvider.fromJson(string, Started::class.java)!!
        }
    }

    data class Progress(
        override val downloadingInfo: DownloadingInfo,
        val progress: Int,
        val realOutFile: String?
    ) : DownloadingProgress(), Configurable {
        /**
         * The progress value and realOutFile are passed through unchanged, and realOutFile may
         * still be null at this stage.
         */
        fun toEventBus() = TransferRequest(downloadingInfo.cloudFilePath, progress, true, realOutFile)

        override fun serialize(): String = GsonProvider.convertToJson(this)

        companion object {
            @JvmStatic
            fun deserialize(string: String): Progress = GsonProvider.fromJson(string, Progress::class.java)!!
        }
    }

    /**
     * Unlike Progress, Success requires a non-null realOutFile.
     */
    data class Success(
        override val downloadingInfo: DownloadingInfo,
        val realOutFile: String
    ) : DownloadingProgress() {
        /**
         * Copies the path, destination folder, sha1 and size from downloadingInfo, so the event
         * describes the finished file.
         */
        fun toEventBus() =
            DownloadEvent(
                downloadingInfo.cloudFilePath,
                downloadingInfo.destinationFolder,
                realOutFile,
                downloadingInfo.sha1,
                downloadingInfo.size,
                true
            )

        override fun serialize(): String = GsonProvider.convertToJson(this)

        companion object {
            @JvmStatic
            fun deserialize(string: String): Success = GsonProvider.fromJson(string, Success::class.java)!!
        }
    }

    data class Fail(
        override val downloadingInfo: DownloadingInfo,
        val description: DownloadingTask.DownloadingErrors,
        val isRecoverable: Boolean,
        @Transient val e: Exception?
    ) : DownloadingProgress() {
        fun toEventBus() = DownloadFailed(downloadingInfo.cloudFilePath, description, isRecoverable, e, true)

        override fun serialize(): String = GsonProvider.convertToJson(this)

        companion object {
            @JvmStatic
            fun deserialize(string: String): Fail = GsonProvider.fromJson(string, Fail::class.java)!!
        }
    }

    data class Cancel(
        override val downloadingInfo: DownloadingInfo
    ) : DownloadingProgress(), LongTaskContract {
        /**
         * Maps a cancel to a DownloadAdded event carrying only the cloud path.
         */
        fun toEventBus() = DownloadAdded(downloadingInfo.cloudFilePath, true)

        override fun serialize(): String = GsonProvider.convertToJson(this)

        companion object {
            @JvmStatic
            fun deserialize(string: String): Cancel = GsonProvider.fromJson(string, Cancel::class.java)!!
        }
    }

    /**
     * This override only forwards every argument unchanged to the ProgressEvent default.
     */
    override fun publish(
        saver: TaskSaver,
        task: LongRunningTask<*, *>,
        taskId: String,
        time: Long
    ) {
        super.publish(saver, task, taskId, time)
    }
}
