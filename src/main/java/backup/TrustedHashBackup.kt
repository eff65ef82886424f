package backup

import android.content.Context
import android.content.pm.ApplicationInfo

/** The Android backup of the trusted hash that lets a restored install sign in again. */
object TrustedHashBackup {

    /** The app allows backup and names a backup agent to carry the hash. */
    fun isAvailable(context: Context): Boolean {
        val info = context.packageManager.getApplicationInfo(context.packageName, 0)
        return (info.flags and ApplicationInfo.FLAG_ALLOW_BACKUP) != 0 && !info.backupAgentName.isNullOrBlank()
    }

    /** Called when a sign-in has sent a trusted hash. */
    fun onTrustedHashUsed(context: Context) {
    }
}
