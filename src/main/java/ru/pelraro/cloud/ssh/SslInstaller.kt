/*
 * Contract for checking whether bundled CA certificates are missing and prompting their
 * installation.
 */
package ru.pelraro.cloud.ssh

import android.app.Activity
import android.content.Context

interface SslInstaller {
    fun needsInstall(context: Context): Boolean
    fun installCertificates(activity: Activity)
}
