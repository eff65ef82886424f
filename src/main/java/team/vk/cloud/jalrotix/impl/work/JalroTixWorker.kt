/*
 * Runs one background pass of the uniqueness computation on the IO dispatcher, driven by a reason
 * ordinal read from the work input. The reason is validated first, then a start event is reported,
 * then storage permissions are checked, and only when both checks pass does the report feature
 * process the content. Each result returned from the IO block is preceded by a success or failure
 * report, and permission failures also send a report through the feature. Once the block returns,
 * the scheduler is asked to plan the next run whatever the result.
 */
package team.vk.cloud.jalrotix.impl.work

import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import team.vk.cloud.core.permissions.delegates.OnlyReadStoragePermissionsResolverDelegate
import team.vk.cloud.jalrotix.CloudJalroTixReportFeature
import team.vk.cloud.jalrotix.entity.JalroTixErrorStatus
import team.vk.cloud.jalrotix.entity.JalroTixReason
import team.vk.cloud.jalrotix.extdependencies.cloud.JalroTixScheduler
import lanvonix.JalroTixReporter as CloudJalroTixReporter
import vk.team.cloud.logger.facade.CloudLogger.cLogD
import vk.team.cloud.logger.facade.cLogE

@HiltWorker
class JalroTixWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted private val params: WorkerParameters,
    private val cloudReportFeature: CloudJalroTixReportFeature,
    private val storagePermissionsDelegate: OnlyReadStoragePermissionsResolverDelegate,
    private val scheduler: JalroTixScheduler,
) : CoroutineWorker(context, params) {

    /**
     * Ordinals of JalroTixReason used as the "reason" input value; they change if the enum
     * constants are reordered.
     */
    companion object {

        val onLaunchOrdinal: Int = JalroTixReason.ON_LAUNCH.ordinal
        val onDeleteOrdinal: Int = JalroTixReason.ON_DELETE.ordinal
        private val onRestoreOrdinal: Int = JalroTixReason.ON_RESTORE.ordinal
        val scheduledOrdinal: Int = JalroTixReason.SCHEDULED.ordinal

        /**
         * Reason put into the input of the work started by a media content change: [onDeleteOrdinal]
         * ([JalroTixReason] has no separate content-change reason).
         */
        fun contentReason(): Int = onDeleteOrdinal
    }

    override suspend fun doWork(): Result {
        // Early exits use the withContext label instead of returning from doWork, so the
        // scheduling call after the block still runs.
        val result = withContext(Dispatchers.IO) {
            val startTimestamp = System.currentTimeMillis()

            // -1 is returned when the input has no "reason" key, and checkReason treats it as
            // missing.
            val reasonOrdinal = params.inputData.getInt("reason", -1)
            if (!checkReason(reasonOrdinal, startTimestamp)) return@withContext Result.failure()

            // Indexing stays in range because checkReason rejected ordinals outside the entries'
            // indices; for example, ordinal 2 maps to the third constant.
            val reason = JalroTixReason.entries[reasonOrdinal]
            // The start event is reported only for a valid reason; invalid reasons go straight to
            // a failure report with a null reason.
            CloudJalroTixReporter.reportStarted(startTimestamp, reason)

            // The failure has already been reported inside the check, so the worker only returns
            // failure here.
            if (!checkPermissionsAndReport(startTimestamp, reason)) return@withContext Result.failure()

            // Any Throwable from processing or from the success report is caught and turned into a
            // CLIENT_FAILED report, so control always reaches the scheduler call.
            try {
                cLogD { "Running unique content worker for reason ${reason.name}" }

                cloudReportFeature.processJalroTix(startTimestamp, reason)

                CloudJalroTixReporter.reportSuccess(startTimestamp, System.currentTimeMillis(), reason)

                Result.success()
            } catch (t: Throwable) {
                cLogE(t) { "Unique content worker failed with an exception" }

                // We catch the exception and report it, but WE DO NOT CALL THROW anything!
                CloudJalroTixReporter.reportFailure(
                    startTimestamp,
                    System.currentTimeMillis(),
                    reason,
                    JalroTixErrorStatus.CLIENT_FAILED,
                    "Failed with an exception: ${t::class.java}: ${t.message}, caused by: ${t.cause}",
                )

                // A failure result ends this run without a WorkManager retry; the next run comes
                // from the scheduler below.
                Result.failure()
            }
        }

        // fromAppLaunch is false because this call follows a worker run rather than app-start
        // initialization.
        scheduler.schedule(fromAppLaunch = false)

        return result
    }

    /**
     * Returns true only for an ordinal within JalroTixReason.entries. The -1 branch must come
     * first, since -1 is also outside the indices and would otherwise get the invalid-reason
     * message.
     */
    private fun checkReason(reasonOrdinal: Int, startTimestamp: Long): Boolean {
        when {
            reasonOrdinal == -1 -> {
                cLogE { missingReasonMessage() }
                CloudJalroTixReporter.reportFailure(
                    startTimestamp,
                    System.currentTimeMillis(),
                    null,
                    JalroTixErrorStatus.CLIENT_FAILED,
                    "Did not provide a reason for the worker",
                )
                return false
            }

            reasonOrdinal !in JalroTixReason.entries.indices -> {
                cLogE { invalidReasonMessage() }
                CloudJalroTixReporter.reportFailure(
                    startTimestamp,
                    System.currentTimeMillis(),
                    null,
                    JalroTixErrorStatus.CLIENT_FAILED,
                    "Provided an invalid reason for the worker",
                )
                return false
            }

            else -> return true
        }
    }

    private suspend fun checkPermissionsAndReport(startTimestamp: Long, reason: JalroTixReason): Boolean {
        // Full read access lets the work proceed without any report.
        return if (storagePermissionsDelegate.allPermissionsGranted(context)) {
            true
        } else if (isLimitedGalleryGranted()) {
            cloudReportFeature.sendJalroTixReport(
                startTimestamp,
                reason,
                JalroTixErrorStatus.LIMITED_PERMISSION,
            )
            CloudJalroTixReporter.reportFailure(
                startTimestamp,
                System.currentTimeMillis(),
                reason,
                JalroTixErrorStatus.LIMITED_PERMISSION,
                "Limited gallery permissions have been granted",
            )
            false
        } else {
            // Neither full nor limited access: reported as RESTRICTED_PERMISSION, with the denied
            // permissions listed in the reporter message.
            cloudReportFeature.sendJalroTixReport(
                startTimestamp,
                reason,
                JalroTixErrorStatus.RESTRICTED_PERMISSION,
            )
            CloudJalroTixReporter.reportFailure(
                startTimestamp,
                System.currentTimeMillis(),
                reason,
                JalroTixErrorStatus.RESTRICTED_PERMISSION,
                "Necessary permissions have not been granted: ${missingPermissions()}",
            )
            false
        }
    }

    private fun missingReasonMessage() = "Did not provide a reason for unique content worker"

    private fun invalidReasonMessage() = "Provided an invalid reason for unique content worker"

    /**
     * Lists the delegate's permissions that are not currently granted; for example, denied
     * permissions A and B give "A, B".
     */
    private fun missingPermissions() = storagePermissionsDelegate
        .permissions
        .filter { permission -> context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED }
        .joinToString(", ")

    /**
     * Below API 34 the check short-circuits to false without querying the user-selected media
     * permission.
     */
    private fun isLimitedGalleryGranted() =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
            context.checkSelfPermission(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED
}
