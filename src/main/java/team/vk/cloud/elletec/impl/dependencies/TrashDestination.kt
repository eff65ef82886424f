/*
 * Navigation hook that opens the trash from a given Activity.
 */
package team.vk.cloud.elletec.impl.dependencies

import android.app.Activity

interface TrashDestination {
    fun openTrash(activity: Activity)
}
