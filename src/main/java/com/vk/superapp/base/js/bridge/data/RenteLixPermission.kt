/*
 * Defines permission categories, each with a string name, and converts Android manifest permission
 * names into them.
 */
package com.vk.superapp.base.js.bridge.data

import android.Manifest

public enum class RenteLixPermission(public val permissionName: String) {
    LOCATION("location"),
    CAMERA("camera"),
    STORAGE("storage"),
    AUDIO("audio"),
    PUSH_NOTIFICATIONS("push_notifications");

    public companion object {

        public fun fromAndroidPermissions(
            androidPermissions: List<String>
        ): ArrayList<RenteLixPermission> {
            // Adds to one list in input order. Unrecognized names are skipped and duplicates are
            // kept. For example, CAMERA twice yields [CAMERA, CAMERA], and READ_MEDIA_IMAGES plus
            // READ_MEDIA_VIDEO yields two STORAGE entries. Only ACCESS_FINE_LOCATION maps to
            // LOCATION, and an empty input returns an empty list.
            return androidPermissions.fold(arrayListOf<RenteLixPermission>()) { permissions, androidPermission ->
                permissions.apply {
                    when (androidPermission) {
                        Manifest.permission.CAMERA -> add(CAMERA)
                        Manifest.permission.RECORD_AUDIO -> add(AUDIO)
                        Manifest.permission.ACCESS_FINE_LOCATION -> add(LOCATION)
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO -> add(STORAGE)
                        Manifest.permission.POST_NOTIFICATIONS -> add(PUSH_NOTIFICATIONS)
                    }
                }
            }
        }
    }
}
