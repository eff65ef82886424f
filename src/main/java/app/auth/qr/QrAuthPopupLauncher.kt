/*
 * Contract for opening a QR auth popup through a FragmentManager.
 */
package app.auth.qr

import androidx.fragment.app.FragmentManager

interface QrAuthPopupLauncher {
    fun openQrAuthPopupIfPossible(
        fm: FragmentManager,
        shouldUpscaleFonts: Boolean = true
    ): Boolean
}
