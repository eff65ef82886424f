/*
 * Declares the node contract: a parcelable key exposing an id, plus node kinds.
 */
package team.vk.cloud.files.api.domain.model

import android.os.Parcelable

interface CloudNode {

    interface Key : Parcelable {

        val id: CloudNodeId
    }

    enum class Type { FILE, FOLDER, SHARED_FOLDER, MOUNT_POINT_FOLDER }
}
