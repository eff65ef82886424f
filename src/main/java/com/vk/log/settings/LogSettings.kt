package com.vk.log.settings

import android.content.Context

/** Where log files go: [dir]/[fileName], archived to [archiveName]; [extraInfo] heads each file. */
data class FileSettings(
    val appId: String,
    val dir: String,
    val extraInfo: ExtraInfo,
    val fileName: String,
    val archiveName: String,
)

/** How logcat is collected: a [bufferSize]-char buffer flushed every [flushInterval] ms. */
data class LogcatSettings(
    val maxLogsSize: Int = 262144,
    val bufferSize: Int = 8192,
    val flushInterval: Long = 1000L,
    val lineCount: Int = 1000,
) {
    val maxFileSize: Int get() = maxLogsSize
}

/** Logs are written in up to [chunkCount] files of [chunkSize] bytes each. */
data class ChunkSettings(
    val chunkCount: Int = 2,
    val chunkSize: Int = 131072,
)

/** Lines that head a log file: fixed pairs and pairs read when the file is written. */
class ExtraInfo private constructor(
    private val dynamicInfo: () -> Collection<Pair<String, String>>,
    val contextProvider: () -> Context?,
    private val fixedInfo: List<Pair<String, String>>,
) {
    fun collect(): List<Pair<String, String>> = fixedInfo + dynamicInfo()

    class Builder(
        private val dynamicInfo: () -> Collection<Pair<String, String>>,
        private val contextProvider: () -> Context?,
    ) {
        private val fixedInfo = mutableListOf<Pair<String, String>>()

        fun addInfo(key: String, value: String) = apply { fixedInfo += key to value }

        fun build() = ExtraInfo(dynamicInfo, contextProvider, fixedInfo.toList())
    }
}
