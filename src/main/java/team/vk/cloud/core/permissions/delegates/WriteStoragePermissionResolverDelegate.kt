package team.vk.cloud.core.permissions.delegates

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Environment

/**
 * A [PermissionsChecker] implementation for WRITE storage permissions (creating or changing files).
 * This delegate abstracts away the differences between various Android OS versions.
 *
 * **Android OS Versions Proccess**:
 * - **Android 11+**: Requests `MANAGE_EXTERNAL_STORAGE`.
 * - **Android 10 and below**: Requests `WRITE_EXTERNAL_STORAGE`.
 */
@SuppressLint("InlinedApi")
object WriteStoragePermissionResolverDelegate : PermissionsChecker {

    /**
     * Stored as a lambda so that allPermissionsGranted reads the same SDK test that the
     * permissions getter uses.
     */
    private val isAndroidROrLaterCheck: () -> Boolean = { Build.VERSION.SDK_INT >= Build.VERSION_CODES.R }

    override val permissions: Collection<String>
        get() {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            listOf("android.permission.MANAGE_EXTERNAL_STORAGE")
        } else {
            listOf("android.permission.WRITE_EXTERNAL_STORAGE")
        }
    }


    /**
     * On API 30+ all-files access is granted from system settings, so the result comes from the
     * platform query and not from the granted runtime permission list.
     */
    override fun allPermissionsGranted(context: Context): Boolean {
        if (isAndroidROrLaterCheck()) {
            return isAllFilesAccessGranted()

        }
        return super.allPermissionsGranted(context)
    }

    /**
     * Environment.isExternalStorageManager exists only on API 30+; callers keep to that range.
     */
    fun isAllFilesAccessGranted() = Environment.isExternalStorageManager()


}
