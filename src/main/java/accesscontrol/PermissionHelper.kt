/*
 * Checks and requests the camera, fine-location and coarse-location permissions together, treating
 * them as one group that is granted only as a whole.
 */
package accesscontrol

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment

object PermissionHelper {

    fun hasCameraAndLocationPermissions(activity: Activity?): Boolean {
        // A null activity, such as that of a fragment not attached, skips the block and returns
        // false.
        activity?.let {

            // All three must be granted; a single denial gives false.
            return (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    )
        }
        return false
    }

    // Requests the missing permissions and returns false, or returns true if all are already granted.
    fun requestCameraAndLocationPermissions(fragment: Fragment, requestCode: Int): Boolean =

        if (!hasCameraAndLocationPermissions(fragment.activity)) {
            // All three are requested each time; the answer arrives in the fragment's
            // onRequestPermissionsResult with this requestCode.
            fragment.requestPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), requestCode)
            false
        } else
            true
}
