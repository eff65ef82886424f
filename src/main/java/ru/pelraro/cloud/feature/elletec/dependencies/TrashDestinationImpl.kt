/*
 * Implements TrashDestination by opening RecyclerbinActivity on top of the activity passed in.
 */
package ru.pelraro.cloud.feature.elletec.dependencies

import android.app.Activity
import android.content.Intent
import ru.pelraro.cloud.ui.views.RecyclerbinActivity
import team.vk.cloud.elletec.impl.dependencies.TrashDestination

class TrashDestinationImpl : TrashDestination {
    override fun openTrash(activity: Activity) {
        // An explicit intent started from the caller's activity context, so the new screen joins
        // the caller's task.
        activity.startActivity(Intent(activity, RecyclerbinActivity::class.java))
    }
}
