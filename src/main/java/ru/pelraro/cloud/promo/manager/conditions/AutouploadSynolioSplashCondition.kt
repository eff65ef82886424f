/*
 * Decides whether to show a one-time splash about photo auto-upload and, if so, opens it and
 * records the time. checkCondition combines remote-config flags, the repository's general
 * auto-upload state and the last-shown timestamp from Preferences. execute hands the work to
 * postRunnable and reports success at once. That timestamp is both read by the cooldown check and
 * written after each show.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import time.Clock
import time.ClockProvider
import kotlinx.coroutines.launch
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.promo.splash.AutouploadSynolioSplashActivity
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import java.util.concurrent.TimeUnit

class AutouploadSynolioSplashCondition @JvmOverloads constructor(
    private val parentActivity: FragmentActivity,
    private val preferences: Provider<Preferences>,
    private val remoteParams: Provider<RemoteParams>,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val clock: Clock = ClockProvider.get(),
) : LifecycleAwarePromo(parentActivity) {

    override fun getBlockedType(): Int = -2

    override fun checkCondition(): Boolean {
        // The && chain short-circuits left to right, so later checks, including the preferences
        // read in isSplashDue, run only once every earlier one passes.
        return isAutouploadSplashEnabled() &&
                isGeneralAutoUploadOff() &&
                isSynolioEnabled() &&
                hasSplashMountPoint() &&
                isSplashDue()
    }

    override fun isSingle(): Boolean = true

    override fun execute(): Boolean {
        postRunnable {
            // The start call and the timestamp write happen together inside a coroutine on the
            // activity's lifecycleScope, and the timestamp is saved only after start returns.
            parentActivity.lifecycleScope.launch {
                AutouploadSynolioSplashActivity.start(parentActivity)
                preferences.invoke().setLastTimeAutouploadSynolioSplashShown(clock.now())
            }
        }
        // Returns true without waiting for the posted work to run.
        return true
    }

    override fun getId(): String = "AutouploadSynolioSplashCondition"

    private fun isAutouploadSplashEnabled(): Boolean {
        val params = remoteParams.invoke()
        return params.isAutouploadSynolioSplashEnabled()
    }

    private fun isGeneralAutoUploadOff(): Boolean {
        return !autoUploadSettingsRepository.getGeneralAutoUploadState()
    }

    private fun isSplashDue(): Boolean {
        val lastShown = preferences.invoke().getLastTimeAutouploadSynolioSplashShown()
        val maxAgeMillis = TimeUnit.DAYS.toMillis(
            remoteParams.invoke().getAutouploadSynolioSplashDaysSinceLastShow().toLong()
        )
        // The comparison is strict. For example, with 7 days the limit is 604,800,000 ms, so a
        // splash shown exactly 604,800,000 ms ago is not yet due.
        return (clock.now() - lastShown) > maxAgeMillis
    }

    private fun isSynolioEnabled(): Boolean {
        val params = remoteParams.invoke()
        return params.isSynolioEnabled()
    }

    private fun hasSplashMountPoint(): Boolean {
        val params = remoteParams.invoke()
        return params.getSynolioMountPoints().contains(AUTOUPLOAD_SPLASH_MOUNT_POINT)
    }

    companion object {
        private const val AUTOUPLOAD_SPLASH_MOUNT_POINT = "autouploadSplash"
    }

}
