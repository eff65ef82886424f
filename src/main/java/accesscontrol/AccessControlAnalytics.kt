/*
 * Reports access-control events (face-down lock, PIN unlock success or failure, and a status
 * snapshot of PIN, fingerprint, face-down lock and access control) to Analytics, each after a
 * debug-only log of the same values. Every flag is turned into the string "yes" or "no" before it
 * is sent, and a null photoTaken is sent as "no". Settings are read from the Preferences and
 * CloudSettings singletons on each call, so every event reflects the state at that moment. The
 * private message builders only shape the log text and never reach Analytics.
 */
package accesscontrol

import android.text.TextUtils
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.utils.CloudSettings
import ru.pelraro.cloud.utils.Preferences
import vk.team.cloud.logger.facade.CloudLogger

object AccessControlAnalytics {

    @JvmStatic
    fun sendFaceDownLockAction() {
        CloudLogger.logDebug(clazz = "xxx".javaClass, debugOnly = true) { faceDownLockActionMessage() }
        Analytics.getInstance().trackFaceDownLock()
    }

    @JvmStatic
    fun sendPinCodeUnlockFailure(unlockType: String, photoTaken: String?) {
        // This flag follows isAccessControlEnabled only, not whether a passcode is stored;
        // sendAccessControlStatusInfo checks the passcode separately.
        var isPinCodeSet = "no"
        if (Preferences.getInstance().isAccessControlEnabled()) {
            isPinCodeSet = "yes"
        }
        CloudLogger.logDebug(clazz = "xxx".javaClass, debugOnly = true) {
            pinCodeUnlockFailureMessage(unlockType, isPinCodeSet, photoTaken)
        }
        // A null photoTaken is sent as "no", the same substitution the log message makes, so the
        // log and the event agree.
        Analytics.getInstance().trackPinUnlockFailure(
            unlockType,
            isPinCodeSet,
            photoTaken ?: "no"
        )
    }

    @JvmStatic
    fun sendPinCodeUnlockSuccess(unlockType: String) {
        var isPinCodeSet = "no"
        if (Preferences.getInstance().isAccessControlEnabled()) {
            isPinCodeSet = "yes"
        }
        CloudLogger.logDebug(clazz = "xxx".javaClass, debugOnly = true) {
            pinCodeUnlockSuccessMessage(unlockType, isPinCodeSet)
        }
        Analytics.getInstance().trackPinUnlockSuccess(unlockType, isPinCodeSet)
    }

    fun sendAccessControlStatusInfo() {
        val preferences = Preferences.getInstance()
        // TextUtils.isEmpty is true for both null and "", so either one gives pinCodeStatus "no";
        // any non-empty passcode gives "yes".
        val hasPinCode = !TextUtils.isEmpty(preferences.getPassCode())
        val hasFingerPrint = CloudSettings.getInstance().isFingerprintEnabled()
        val hasFaceDownLock = CloudSettings.getInstance().getFaceDownLockEnabled()
        val hasAccessControl = preferences.isAccessControlEnabled()
        val pinCodeStatus = if (hasPinCode) "yes" else "no"
        val fingerPrintStatus = if (hasFingerPrint) "yes" else "no"
        val faceDownLockStatus = if (hasFaceDownLock) "yes" else "no"
        val accessControlStatus = if (hasAccessControl) "yes" else "no"
        CloudLogger.logDebug(clazz = "xxx".javaClass, debugOnly = true) {
            accessControlStatusMessage(pinCodeStatus, fingerPrintStatus, faceDownLockStatus, accessControlStatus)
        }
        // The four statuses are positional, in the order PIN, fingerprint, face-down lock, access
        // control, so a reorder here would silently swap values because all four are Strings.
        Analytics.getInstance().trackAccessControlStart(
            pinCodeStatus,
            fingerPrintStatus,
            faceDownLockStatus,
            accessControlStatus
        )
    }

    private fun accessControlStatusMessage(pinCodeStatus: String, fingerPrintStatus: String, faceDownLockStatus: String, accessControlStatus: String) =
        "AccessControlAnalyticsHelper sendAccessControlStatusInfo  pinCodeStatus: " + pinCodeStatus + " fingerPrintStatus " + fingerPrintStatus + " faceDownLockStatus " + faceDownLockStatus + " accessControlStatus " + accessControlStatus

    private fun pinCodeUnlockSuccessMessage(unlockType: String, isPinCodeSet: String) =
        "AccessControlAnalyticsHelper sendPinCodeUnlockSuccess  unlockType $unlockType accessControlStatus $isPinCodeSet"

    private fun pinCodeUnlockFailureMessage(unlockType: String, isPinCodeSet: String, photoTaken: String?) =
        "AccessControlAnalyticsHelper sendPinCodeUnlockFailure  unlockType $unlockType accessControlStatus $isPinCodeSet" + " ${photoTaken ?: "no"}"

    private fun faceDownLockActionMessage() =
        "AccessControlAnalyticsHelper sendFaceDownLockAction"
}
