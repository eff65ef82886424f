/*
 * Opens a QR scanner. Inside the VK app it fires a deep link to the camera's QR section; otherwise
 * it starts ModalAuthHostActivity through its createIntent.
 */
package com.vk.auth.modal.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.vk.core.apps.BuildInfo

internal class QrCameraLauncher {

    private fun Context.openQrCamera() {
        // setFlags replaces all flags with SINGLE_TOP, which reuses the target activity if it is
        // already on top instead of stacking another.
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("vk://camera?section=qr")
            ).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

        )
    }

    fun launchQrScanner(context: Context) {
        if (BuildInfo.isVkApp()) {
            context.openQrCamera()
        } else {
            context.startActivity(ModalAuthHostActivity.createIntent(context))
        }
    }
}
