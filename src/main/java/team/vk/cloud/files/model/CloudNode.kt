/*
 * Defines the kinds a cloud node can be (file, folder, shared folder, mount-point folder) and a
 * sealed, parcelable key type for nodes.
 */
package team.vk.cloud.files.model

import android.os.Parcelable

interface CloudNode {
    enum class Type {
        FILE,
        FOLDER,

        /**
         * Share folder.
         */
        SHARED_FOLDER,

        /**
         * Backend MountPoint folder.
         */
        MOUNT_POINT_FOLDER,
    }

    sealed interface Key : Parcelable
}
