/*
 * Requests media-location permissions only while they are not all granted and the read-storage
 * delegate's permissions already are.
 */
package team.vk.cloud.core.permissions.delegates

import android.content.Context

inline fun MediaLocationPermissionsDelegate.requestMediaLocationIfStorageReadable(
    context: Context,
    onlyReadStoragePermissionsResolverDelegate: OnlyReadStoragePermissionsResolverDelegate
) {
    if (!allPermissionsGranted(context) && onlyReadStoragePermissionsResolverDelegate.allPermissionsGranted(context)) {
        request()
    }
}
