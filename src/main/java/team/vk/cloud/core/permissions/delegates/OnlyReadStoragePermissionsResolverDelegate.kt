package team.vk.cloud.core.permissions.delegates

import android.Manifest
import android.content.Context
import android.os.Build

/**
 * Provides the storage read permissions required on the current Android version.
 */
public class OnlyReadStoragePermissionsResolverDelegate(
    private val context: Context,
) : PermissionsChecker {
    /**
     * Recomputed on every access; both the device and target SDK must be 13+ for media
     * permissions, otherwise READ_EXTERNAL_STORAGE is used even on newer devices.
     */
    override val permissions: Collection<String>
        get() {
            val permissions = buildSet {
                val sdkInt = Build.VERSION.SDK_INT
                // READ_MEDIA_VISUAL_USER_SELECTED allow user to choose in system dialog partial(limited) access to photos
                // READ_MEDIA_VISUAL_USER_SELECTED introduced in 14 API, so we have additional check for sdkInt
                if (sdkInt >= Build.VERSION_CODES.TIRAMISU &&
                    context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU
                ) {
                    add(Manifest.permission.READ_MEDIA_IMAGES)
                    add(Manifest.permission.READ_MEDIA_VIDEO)

                    // 34 is Android 14, the first version with READ_MEDIA_VISUAL_USER_SELECTED.
                    if (sdkInt >= 34) {
                        add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                    }
                } else {
                    add(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            }

            return permissions
        }
}
