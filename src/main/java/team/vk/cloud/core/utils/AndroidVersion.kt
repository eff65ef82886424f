/*
 * Exposes the running device's SDK level from Build.VERSION.SDK_INT, read afresh on every access.
 */
package team.vk.cloud.core.utils

import android.os.Build

object AndroidVersion {

    val sdkInt: Int
        get() = Build.VERSION.SDK_INT
}
