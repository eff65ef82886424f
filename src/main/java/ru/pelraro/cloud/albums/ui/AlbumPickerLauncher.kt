/*
 * Opens the album picker activity through the given launcher, unless a local VPN is detected. In
 * that case it shows the VPN modal with the repository's probability, state and delay, and
 * launches nothing. The picker intent is built with an empty string and an empty set.
 */
package ru.pelraro.cloud.albums.ui

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.vpn.detect.api.data.VpnRepository
import team.vk.cloud.vpn.detect.ui.VpnModalDialog

fun launchAlbumPicker(
    context: Context,
    fragmentManager: FragmentManager,
    vpnRepository: VpnRepository,
    remoteParams: RemoteParams,
    launcher: ActivityResultLauncher<Intent>
) {
    if (vpnRepository.isLocalVpnDetected()) {
        VpnModalDialog.create(
            fragmentManager,
            "create",
            "albums",
            vpnRepository.getProbability(),
            vpnRepository.getVpnState(),
            vpnRepository.getDelayMs()
        )
        return
    }

    // The picker result comes back through the callback the caller registered for this launcher.
    launcher.launch(
        MediaFilePickerActivity.createAlbumPickerIntent(
            context,
            "",
            emptySet(),
            remoteParams
        )
    )
}
