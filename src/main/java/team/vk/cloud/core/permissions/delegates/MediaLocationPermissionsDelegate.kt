/*
 * Passes ACCESS_MEDIA_LOCATION to ConditionalPermissionsDelegate as the main permission when the
 * condition sees Android 10 (Q) or later, and passes an empty fallback permission set for older
 * versions.
 */
package team.vk.cloud.core.permissions.delegates

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build

@SuppressLint("InlinedApi")
public class MediaLocationPermissionsDelegate(
    context: Context,
    trackerDelegateFactory: PermissionsRequestTrackerDelegate.Factory,
) : ConditionalPermissionsDelegate(
    mainPermissions = setOf(Manifest.permission.ACCESS_MEDIA_LOCATION),
    fallbackPermissions = emptySet(),
    condition = { Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q },
    context = context,
    trackerDelegateFactory = trackerDelegateFactory,
)
