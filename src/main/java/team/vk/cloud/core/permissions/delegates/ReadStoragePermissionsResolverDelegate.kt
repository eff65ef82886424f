package team.vk.cloud.core.permissions.delegates

import android.content.Context
import android.os.Build

/**
 * A [PermissionsChecker] implementation for READ storage permissions (reading files).
 * This delegate abstracts away the differences between various Android OS versions.
 *
 * **Android OS Versions Proccess**:
 * - **Android 13+ (targetSdkVersion >= 33)**: Requests `READ_MEDIA_IMAGES` and `READ_MEDIA_VIDEO`.
 * - **Android 12 and below**: Requests `READ_EXTERNAL_STORAGE`.
 *
 * @param context The application context.
 */
class ReadStoragePermissionsResolverDelegate(
    private val context: Context,
) : PermissionsChecker {

    /**
     * Built once; SDK and target checks cannot change while the process runs.
     */
    override val permissions: Collection<String> by lazy {
        buildSet {
            // Media permissions apply only when both the device and the app's target are API 33+;
            // otherwise the legacy permission is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                add("android.permission.READ_MEDIA_IMAGES")
                add("android.permission.READ_MEDIA_VIDEO")

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // On API 34 this makes the set images, video, user-selected, and media
                    // location.
                    add("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
                }
            } else {
                add("android.permission.READ_EXTERNAL_STORAGE")
                // Write access is added only through API 29, so on API 30 to 32 the set is read
                // storage plus media location.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    add("android.permission.WRITE_EXTERNAL_STORAGE")
                }
            }

            // Added on API 29+ for every branch; on API 28 the set is only read and write external
            // storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                add("android.permission.ACCESS_MEDIA_LOCATION")
            }
        }
    }

}
