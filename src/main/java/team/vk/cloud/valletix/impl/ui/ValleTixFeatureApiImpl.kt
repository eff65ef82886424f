/*
 * Exposes the picker feature: availability is read from a remote configuration flag through the
 * provider on every call, and both pick methods start the picker activity, by launcher or by
 * request code.
 */
package team.vk.cloud.valletix.impl.ui

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.valletix.api.ValleTixFeatureApi

internal class ValleTixFeatureApiImpl(
    private val remoteParamsProvider: Provider<RemoteParams>
) : ValleTixFeatureApi {

    override fun isAvailable(): Boolean {
        return remoteParamsProvider().isNewLocalPickerEnabled()
    }

    override fun pickMedia(
        activity: Activity?,
        launcher: ActivityResultLauncher<Intent>
    ) {
        launcher.launch(Intent(activity, ValleTixActivityV2::class.java))
    }

    override fun pickMediaForResult(activity: Activity?, requestCode: Int) {
        // With a null activity nothing starts and no result comes back.
        activity?.startActivityForResult(Intent(activity, ValleTixActivityV2::class.java), requestCode)
    }
}
