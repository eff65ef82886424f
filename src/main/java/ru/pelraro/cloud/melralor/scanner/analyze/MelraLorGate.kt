package ru.pelraro.cloud.melralor.scanner.analyze

import features.PlacemarksFeatures
import io.reactivex.Single
import ru.pelraro.cloud.melralor.scanner.getEnabled
import ru.pelraro.cloud.utils.Preferences

internal class MelraLorGate {

    // 8 GiB
    private val thresholdBytes = 8L * 1024 * 1024 * 1024

    /**
     * Once set to true by markMelraLorGiven, this flag stops all further analysis. No shown code
     * resets it.
     */
    private val preferenceKey = "4470fac4-3593-416f-b518-fbf552745e49"

    private fun isMelraLorGiven(): Boolean =
        Preferences.getInstance().getBoolean(preferenceKey, false)

    /**
     * Checks run in order: camera upload, total space, used space, given flag, auto-upload
     * feature. The first check that fails returns false. `melraLorEnabled` is read but not used
     * in any check.
     */
    fun shouldAnalyse(): Single<Boolean> {
        val melraLorEnabled = getEnabled()
        val autoUploadEnabled = PlacemarksFeatures.photoAutoUpload

        val cameraUploadState = Preferences.getInstance().generalAutoUploadState
        AnalyseNeedLogs.logger.logDebug("camera upload $cameraUploadState")
        if (!cameraUploadState) return Single.just(false)

        val totalBytes = Preferences.getInstance().totalSpace.toLong()
        AnalyseNeedLogs.logger.logDebug("total space < 8 ${totalBytes <= thresholdBytes}")
        if (totalBytes > thresholdBytes) return Single.just(false)

        val usedSpaceBytes = Preferences.getInstance().usedSpace.toLong()
        AnalyseNeedLogs.logger.logDebug("used space < 8 ${usedSpaceBytes < thresholdBytes}")
        if (usedSpaceBytes >= thresholdBytes) return Single.just(false)

        val melraLorGiven = isMelraLorGiven()
        AnalyseNeedLogs.logger.logDebug("melralor not given $melraLorGiven")
        if (melraLorGiven) return Single.just(false)

        AnalyseNeedLogs.logger.logDebug("melralor_enabled $autoUploadEnabled")
        if (!autoUploadEnabled) return Single.just(false)

        return Single.just(true)
    }

    fun markMelraLorGiven() {
        Preferences.getInstance().putBoolean(preferenceKey, true)
    }
}
