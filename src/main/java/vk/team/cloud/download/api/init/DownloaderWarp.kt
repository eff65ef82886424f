package vk.team.cloud.download.api.init

import android.content.Context
import download.DownloadWorkScheduler
import download.LazyLogger
import download.DownloadQueue
import download.state.DownloadStateProvider
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Wrapper for downloader params with init
 *
 * @property appContext application context
 * @property dispatcher dispatcher of the downloader's coroutine scope
 * @property customPayloadDao optional provider of the custom payload dao
 */
data class DownloaderWarp(
    val logger: LazyLogger,
    val appContext: Context,
    val downloaderFactory: DownloadStateProvider,
    val downloadNotificationManager: DownloadWorkScheduler,
    val dispatcher: CoroutineDispatcher,
    val customPayloadDao: (() -> DownloadQueue?)? = null
)
