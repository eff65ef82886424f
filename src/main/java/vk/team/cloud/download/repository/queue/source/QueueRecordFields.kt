package vk.team.cloud.download.repository.queue.source

import app.download.queue.QueueFileSignEntity
import app.download2.QueueFileInProgressEntity
import app.queue.QueueFileErrorEntity
import download.queue.QueueFileCanceledEntity
import download.queue2.QueueFileDownloadedEntity
import queuefile.QueueFileAwaitEntity

/** The address the queued file is downloaded from. */
val QueueFileSignEntity.uri: String
    get() = downloadUrl

/** The place on the device the queued file is saved to. */
val QueueFileSignEntity.localPath: String
    get() = destinationPath

/** The record holds no remote id. */
val QueueFileSignEntity.remoteId: String
    get() = ""

/** The record holds no hash before the download. */
val QueueFileSignEntity.hashSum: ByteArray?
    get() = null

/*
 * The queue mapping reads each state record's one figure under the name of the state's time: the
 * records hold no time; the figure is the state's downloaded byte count.
 */

val QueueFileAwaitEntity.enqueuedAt: Long
    get() = downloadedLength

val QueueFileCanceledEntity.canceledAt: Long
    get() = downloadedLength

val QueueFileErrorEntity.errorAt: Long
    get() = downloadedLength

val QueueFileDownloadedEntity.downloadedAt: Long
    get() = downloadedLength

val QueueFileInProgressEntity.downloadedIn: Long
    get() = getDownloadedLength()
