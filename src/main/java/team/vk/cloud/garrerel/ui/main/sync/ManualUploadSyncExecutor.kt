package team.vk.cloud.garrerel.ui.main.sync

import cloud.zallario.CloudPresenceResult
import cloud.zallario.ManualUploadDao
import cloud.zallario.ManualUploadRef
import team.vk.cloud.garrerel.ui.analytics.GarreRelAnalytics
import team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage
import vk.team.cloud.logger.facade.CloudLogger

// Verifies cached manual uploads against the cloud. For each call it:
//   1. Reads the local snapshot and collects its non-null sha1 hashes.
//   2. Asks the cloud which of those hashes are present; if the snapshot refresh failed, the pass is skipped.
//   3. Marks rows whose hash is present as verified and the rest as purged, with the current timestamp.
//   4. Records the finished sync for the user in local storage.
class ManualUploadSyncExecutor(
    private val cloudSyncDataSource: ManualUploadDao,
    private val deviceCleanerDataLocalStorage: DeviceCleanerDataLocalStorage,
) {
    private companion object {
        const val TAG = "ManualUploadSyncExecutor"
    }

    suspend operator fun invoke(userEmail: String) {
        val snapshot = cloudSyncDataSource.getAll()
        if (snapshot.isEmpty()) {
            CloudLogger.cLogD(TAG) { noHashedUploadsMessage() }
            return
        }
        // Null hashes are dropped and duplicates merged, so the cloud is asked about each distinct
        // hash once.
        val hashes = snapshot.mapNotNull { row -> row.sha1 }.toSet()
        val result = cloudSyncDataSource.findByHashes(hashes)
        // On a failed refresh nothing is marked and the sync timestamp is not recorded, so earlier
        // verifications stay as they are.
        if (!result.snapshotRefreshed) {
            CloudLogger.logWarn(tag = TAG) { snapshotFailedMessage() }
            // Confirmed and revoked counts are 0 here because no comparison was made. Only the
            // snapshot size is real.
            GarreRelAnalytics.trackManualUploadPresenceRevoked(
                0,
                0,
                snapshot.size,
                false,
            )
            return
        }
        // One timestamp is taken for the whole pass, so verified and purged rows of one run carry
        // the same time.
        val verificationTimestamp = System.currentTimeMillis()
        // Each row is either confirmed or lost, so confirmed.size + lost.size always equals
        // snapshot.size.
        val (confirmed, lost) = snapshot.partition { row -> row.sha1 in result.presentHashes }
        cloudSyncDataSource.markVerified(
            confirmed.map { it.localUri },
            lost.map { it.localUri },
            verificationTimestamp,
        )
        GarreRelAnalytics.trackManualUploadPresenceRevoked(
            lost.size,
            confirmed.size,
            snapshot.size,
            result.snapshotRefreshed,
        )
        // This runs only after markVerified returns, so a throwing write leaves the previous sync
        // time in place.
        deviceCleanerDataLocalStorage.setLastManualUploadSyncTimestamp(userEmail)
        CloudLogger.cLogD(TAG) {
            describeSyncResult(confirmed, lost, result)
        }
    }

    private fun noHashedUploadsMessage() = "No hashed manual uploads to verify"

    private fun snapshotFailedMessage() =
        "Snapshot refresh failed: skipping the pass, existing verifications left to expire"

    private fun describeSyncResult(
        confirmed: List<ManualUploadRef>,
        lost: List<ManualUploadRef>,
        result: CloudPresenceResult,
    ): String = buildString {
        append("Manual upload sync: ")
        append("${confirmed.size} confirmed")
        append(", ")
        append("${lost.size} revoked")
        append(", ")
        append("snapshotRefreshed=${result.snapshotRefreshed}")
    }
}
