/*
 * Keeps a live registry of uploading files from transfer progress events and turns it into
 * notification statistics, while gating uploads on network type and the Wi-Fi-only photo and video
 * preferences. Each TransferProgressEvent is collected on the events flow and merged into
 * transferState, and releaseSemaphore is called whenever that registry changes. isNetworkAllowed
 * reads the active network, records wifiConnected, and registers a connectivity receiver when
 * uploads must wait. That receiver calls releaseSemaphore once Wi-Fi appears.
 * calculateTransferStats later uses wifiConnected to decide which files count, and derives speed
 * and remaining time from its previous call.
 */
package ru.pelraro.cloud.service.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

import receivers.ReceiverRegistry

import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.reporting.collectors.tracer.TracerVisitor
import ru.pelraro.cloud.reporting.packets.specifyAs
import ru.pelraro.cloud.reporting.packets.withThrowable
import ru.pelraro.cloud.reporting.send
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.TransferProgressEvent
import ru.pelraro.cloud.utils.Preferences

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

import vk.team.cloud.logger.facade.CloudLogger

/**
 * The default scope pairs SupervisorJob with Dispatchers.Default, so one failing child coroutine
 * does not cancel the others.
 */
abstract class BaseUploadNotificationCenterWithDBControl @JvmOverloads constructor(
    private val descendantName: String,
    scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : BaseUploadNotificationCenter() {

    companion object {
        /**
         * Only uploadType 1 is filtered. For it, mimeType 1 follows the video preference, 3
         * follows the photo preference, and any other mimeType is hidden.
         */
        fun isTransferVisible(uploadType: Int, mimeType: Int, wifiConnected: Boolean): Boolean {
            return when (uploadType) {
                1 -> {
                    when (mimeType) {
                        // Parsed as (wifi && pref) || !pref. With the preference off the file is
                        // always visible; with it on, the file is visible only while wifiConnected
                        // is true.
                        1 -> wifiConnected && Preferences.getInstance().isWifiOnlyVideoUpload() || !Preferences.getInstance().isWifiOnlyVideoUpload()
                        3 -> wifiConnected && Preferences.getInstance().isWifiOnlyPhotoUpload() || !Preferences.getInstance().isWifiOnlyPhotoUpload()
                        else -> false
                    }
                }
                else -> true
            }
        }
    }

    /**
     * Exposes the constructor scope as the base class scope, so event collection runs in it.
     */
    override val scope = scope


    /**
     * Must be assigned before isNetworkAllowed runs, since that method dereferences it with !!.
     */
    @JvmField
    protected var connectivityManager: ConnectivityManager? = null

    /**
     * Stops registerNetworkReceiver from registering twice. The receiver clears it after it
     * unregisters itself.
     */
    private var receiverRegistered = false

    /**
     * Written only by isNetworkAllowed. calculateTransferStats reads it, so visibility reflects
     * the last network check.
     */
    private var wifiConnected = false

    private val netStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            CloudLogger.cLogD(params = javaClass, useClassName = true, v = {
                "netStateReceiver:onReceive"
            })
            val noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)
            if (!noConnectivity) {
                CloudLogger.cLogD(params = javaClass, useClassName = true, v = {
                    "netStateReceiver:onReceive: Data network is available!"
                })
                val networkType = intent.getIntExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, -1)
                // Only a Wi-Fi connection ends the wait. On mobile data the receiver stays
                // registered and keeps listening.
                if (networkType == ConnectivityManager.TYPE_WIFI) {
                    CloudLogger.cLogD(params = javaClass, useClassName = true, v = {
                        "netStateReceiver:onReceive: network is wifi! Or can autoupload"
                    })
                    releaseSemaphore()
                    try {
                        // The receiver unregisters itself, so each registration delivers at most
                        // one Wi-Fi wake-up. A failure is only logged and leaves
                        // receiverRegistered true.
                        context.unregisterReceiver(this)
                        receiverRegistered = false
                    } catch (e: Exception) {
                        CloudLogger.cLogD(v = {
                            e.toString()
                        })
                    }
                } else {
                    CloudLogger.cLogD(params = javaClass, useClassName = true, v = {
                        "netStateReceiver:onReceive: network is mobile!"
                    })
                }
            } else {
                CloudLogger.cLogD(params = javaClass, useClassName = true, v = {
                    "netStateReceiver:onReceive: noDataNetwork"
                })
            }
        }
    }

    override fun subscribeEvents() {
        super.subscribeEvents()
        AppEventsController.launchAllDefault(scope) {
            val defaultDispatcher = AppEventsController.defaultDispatcher
            AppEventsController.events.collect { event ->
                when (event) {
                    is TransferProgressEvent -> {
                        // Stops handling as soon as the collecting coroutine has been cancelled,
                        // before switching dispatcher.
                        currentCoroutineContext().ensureActive()
                        withContext(defaultDispatcher) {
                            handleTransferEvent(event)
                        }
                    }
                }
            }
        }
    }

    private fun handleTransferEvent(event: TransferProgressEvent) {
        // Events for a cancelled upload are dropped before they touch transferState.
        if (isUploadCancelled(event.count, null)) {
            return
        }
        if (event.count == 1) {
            CloudLogger.cLogD(params = javaClass, useClassName = true, v = {
                "This is camera upload!!!"
            })
        }
        val state = transferState
        if (state == null || state.fileInfos == null) {
            // With no registry yet, a new one is created only if the event has transfers. The
            // constructor argument is -2 when count is 1 and 0 otherwise.
            if (event.transfers != null && event.transfers!!.size > 0) {
                val transferringFiles = TransferringFileRegistry(if (event.count == 1) -2 else 0)
                transferringFiles.addAll(event.transfers!!.values)
                transferState = transferringFiles
                releaseSemaphore()
            }
        } else if (event.transfers != null && event.transfers!!.size > 0) {
            state.addAll(event.transfers!!.values)
            releaseSemaphore()
        } else {
            // Here transfers is null or empty, so containsKey never returns true. Every
            // TRANSFERRING entry is removed, while completed, failed and cancelled entries stay.
            val it = state.fileInfos.iterator()
            var hasChanges = false
            while (it.hasNext()) {
                val fileInfo = it.next()
                if (fileInfo.state == TransferringFileInfo.State.TRANSFERRING) {
                    if (event.transfers?.containsKey(fileInfo.cloudPath) != true) {
                        it.remove()
                        hasChanges = true
                    }
                }
            }
            if (hasChanges) {
                releaseSemaphore()
            }
        }
    }

    private fun registerNetworkReceiver() {
        if (!receiverRegistered) {
            val netStateFilter = IntentFilter()
            netStateFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            ReceiverRegistry.registerReceiver(context, netStateReceiver, netStateFilter)
            receiverRegistered = true
        }
    }

    /**
     * Returns false with no network, or on mobile data when both Wi-Fi-only preferences are set.
     * In both cases it registers the receiver, which wakes the uploader when Wi-Fi returns.
     */
    protected fun isNetworkAllowed(): Boolean {
        val activeNetwork = connectivityManager!!.activeNetworkInfo
        if (activeNetwork == null) {
            CloudLogger.cLog(params = javaClass, useClassName = true, v = {
                "execute: no network info!"
            })
            registerNetworkReceiver()
            return false
        }
        wifiConnected = activeNetwork.type == ConnectivityManager.TYPE_WIFI
        CloudLogger.cLogD(params = javaClass, useClassName = true, v = {
            "notif: *** WI_FI CONNECTED ***"
        })
        val isWifiVideoUploadSet = Preferences.getInstance().isWifiOnlyVideoUpload()
        val isWifiPhotoUploadSet = Preferences.getInstance().isWifiOnlyPhotoUpload()
        if (isWifiVideoUploadSet || isWifiPhotoUploadSet) {
            CloudLogger.cLog(params = javaClass, useClassName = true, v = {
                "It's CAMERA_UPLOAD Wi-Fi only"
            })
            if (!wifiConnected) {
                CloudLogger.cLogD(params = javaClass, useClassName = true, v = {
                    "It's CAMERA_UPLOAD Wi-Fi only Mobile network!"
                })
                registerNetworkReceiver()
                // With only one Wi-Fi-only preference set, this still returns true on mobile data.
                // Per-file filtering is then left to isTransferVisible.
                if (isWifiVideoUploadSet && isWifiPhotoUploadSet) return false
            }
        }
        return true
    }

    override fun calculateTransferStats(
        transferState: TransferringFileRegistry?
    ): BaseNotificationCenter.TransferStats {
        val result = BaseNotificationCenter.TransferStats()
        // A null registry yields a default TransferStats with no counts.
        val registry = transferState ?: return result
        result.totalCount = registry.size()

        var first = true
        var nameBuilder = StringBuilder()
        for (fileInfo in transferState.fileInfos) {
            // This check runs before the visibility filter, so hidden files can still set
            // hasErrors.
            if (fileInfo.errorCode == 12) {
                result.hasErrors = true
            }
            // The file's queueIndex is passed as the upload type and its retries as the mime type.
            // Files that fail the check add nothing to counts, bytes or the path prefix.
            if (!isTransferVisible(fileInfo.queueIndex, fileInfo.retries, wifiConnected)) {
                continue
            }
            result.initialized = false
            if (RemoteParams.getInstance().isNotificationLoggingEnabled()) {
                CloudLogger.cLog(params = javaClass, useClassName = true, v = {
                    "notif: state.size = " + fileInfo.size + " state.progress = " + fileInfo.progress
                })
            }
            // remainingBytes starts as the total size of visible files. Cancelled and failed sizes
            // are subtracted below, so completed and in-progress bytes stay in it.
            result.remainingBytes += fileInfo.size

            var dir =
                CloudFileSystemObject.getParentDirectorySafe(fileInfo.cloudPath) ?: "/"

            if (first) {
                first = false
                nameBuilder.append(dir)
                result.name = CloudFileSystemObject.getNameFromPath(fileInfo.cloudPath)
            } else {
                // name holds a file name only while exactly one visible file has been seen.
                result.name = null
                val prevStr = nameBuilder.toString()
                nameBuilder.setLength(0)

                // Keep only the directory prefix shared with the previous files
                var endOfPathIndex = -1
                val minLen = min(prevStr.length, dir.length)
                try {
                    // Compares case-insensitively from index 1 and keeps the text up to the last
                    // matching slash. For example, "/Camera/2020" and "/Camera/2021" first differ
                    // at index 11, the last shared '/' is at 7, and the prefix becomes "/Camera".
                    // With no such slash the builder stays empty, and an empty prefix stays empty
                    // for later files.
                    for (i in 1 until minLen) {
                        if (prevStr[i].equals(dir[i], true)) {
                            if (prevStr[i] == '/') {
                                endOfPathIndex = i
                            }
                        } else {
                            break
                        }
                    }
                    if (endOfPathIndex != -1) {
                        nameBuilder.append(prevStr.substring(0, endOfPathIndex))
                    }
                } catch (t: Throwable) {
                    withThrowable(t).specifyAs(TracerVisitor::class).send()
                }
            }

            when (fileInfo.state) {
                TransferringFileInfo.State.TRANSFERRING -> {
                    result.transferringCount += 1
                    // Treats progress as a percentage: size 2000 at progress 50 adds 1000.
                    result.transferredBytes += fileInfo.size * fileInfo.progress / 100
                }
                TransferringFileInfo.State.CANCELLED -> {
                    result.remainingBytes -= fileInfo.size
                    result.cancelledCount += 1
                }
                TransferringFileInfo.State.COMPLETED -> {
                    val size = fileInfo.size
                    result.transferredBytes += size
                    result.completedCount += 1
                }
                TransferringFileInfo.State.FAILED -> {
                    result.remainingBytes -= fileInfo.size
                    result.failedCount += 1
                }
                TransferringFileInfo.State.UNKNOWN -> {}
            }
        }
        result.pathPrefix = nameBuilder.toString()
        // Recalculate speed
        val now = System.currentTimeMillis()
        // Speed needs a previous call with a positive transferred count. Otherwise both speed and
        // remaining time get the Int.MIN_VALUE marker.
        if (lastStatsTime > 0 && lastTransferred > 0) {
            val dt = now - lastStatsTime
            // Integer math gives bytes per second. For example, 1,000,000 to 3,000,000 bytes over
            // 2000 ms gives 2,000,000 / 2000 * 1000 = 1,000,000. A zero result reuses the last
            // speed instead.
            var speed = if (dt != 0L) ((result.transferredBytes - lastTransferred) / dt) * 1000 else 0L
            if (speed == 0L) speed = lastSpeed
            lastSpeed = speed
            val estimatedTime =
                if (speed != 0L) (result.remainingBytes - result.transferredBytes) / speed else Int.MIN_VALUE.toLong()
            result.speed = lastSpeed
            result.remainingTime = smoothEstimate(estimatedTime)
        } else {
            result.speed = Int.MIN_VALUE.toLong()
            result.remainingTime = Int.MIN_VALUE.toLong()
        }
        // These values are the baseline for the next call's speed calculation.
        lastStatsTime = now
        lastTransferred = result.transferredBytes
        estimatedTime = result.remainingTime
        return result
    }
}
