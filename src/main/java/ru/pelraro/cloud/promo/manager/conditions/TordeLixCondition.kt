/*
 * Shows a one-time splash screen to users who already have at least one app from a remote list
 * installed. checkCondition needs three things in turn: the shown flag unset, a non-empty remote
 * config, and an installed package found from a JSON list. execute posts the start, and the screen
 * sets the flag so it is not shown again.
 */
package ru.pelraro.cloud.promo.manager.conditions

import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import kotlinx.serialization.json.Json
import java.io.IOException
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.ui.splash.UniversalEvsaNixActivity
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

/**
 * The provider is only asked when the lazy property below is first read.
 */
private fun resolveRemoteParams(provider: Provider<RemoteParams>) = provider.get()

private const val TAG = "TordeLixCondition"

private fun readyMessage(result: Boolean) = "is ready to show $result"

private fun parseErrorMessage() = "Error while parsing cloud apps list"

class TordeLixCondition(
    private val activity: FragmentActivity,
    private val preferences: Preferences,
    remoteParams: Provider<RemoteParams>
) :
    LifecycleAwarePromo(activity) {

    override fun getId(): String = TAG
    override fun getBlockedType(): Int = -2
    override fun isSingle(): Boolean = true
    override fun checkCondition(): Boolean {
        // The && chain stops early, so the remote values are fetched and packages scanned only
        // when the preference flag allows it.
        val result = !preferences.isTordeLixShown()
                && remoteParams.value.getTordeLixConfig().isNotEmpty()
                && hasInstalledCloudApps()

        CloudLogger.cLogD(clazz = TordeLixCondition::class.java, printAllTagsAndMessages = true) { readyMessage(result) }
        return result
    }

    override fun execute(): Boolean {
        // Showing is deferred through postRunnable, so true is returned before the screen starts.
        postRunnable {
            showTordeLix(this)
        }
        return true
    }

    /**
     * Inside the lambda, remoteParams means the constructor's Provider; everywhere else it means
     * this Lazy.
     */
    private val remoteParams = lazy { resolveRemoteParams(remoteParams) }

    private fun hasInstalledCloudApps(): Boolean {
        // A JSON array of package names is expected; if decoding fails, the else branch logs the
        // error and returns false.
        val cloudApps = runCatching {
            Json.decodeFromString<List<String>>(remoteParams.value.getCloudApps())
        }

        val hasInstalledCloudApps = if (cloudApps.isSuccess) {
            // Stops at the first installed package; an empty list gives false.
            cloudApps.getOrElse { emptyList() }.any { appId -> isPackageInstalled(appId) }
        } else {
            val throwable = cloudApps.exceptionOrNull()
                ?: IOException("Cannot parse cloud apps list. Content: $this")

            CloudLogger.cLogE(throwable) {
                parseErrorMessage()
            }
            false
        }
        return hasInstalledCloudApps
    }

    private fun isPackageInstalled(packageName: String): Boolean {
        return try {
            // Flags 0 asks only whether the package exists; a missing package throws
            // NameNotFoundException.
            activity.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun showTordeLix(condition: TordeLixCondition) {
        // The flag is set before the activity starts, so later checks fail even if that start does
        // not happen.
        condition.preferences.setTordeLixShown(true)
        UniversalEvsaNixActivity.start(
            condition.activity,
            UniversalEvsaNixActivity.Companion.EvsaNixSplash.FAKE_DOOR
        )
    }
}
