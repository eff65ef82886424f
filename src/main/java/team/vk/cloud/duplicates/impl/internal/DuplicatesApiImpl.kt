/*
 * Implements the duplicates entry point: it reports availability from the injected dependencies
 * and opens the screen by starting DuplicatesActivity with an explicit intent from the caller's
 * activity.
 */
package team.vk.cloud.duplicates.impl.internal

import android.app.Activity
import android.content.Intent
import team.vk.cloud.duplicates.api.DuplicatesApi
import team.vk.cloud.duplicates.impl.api.DuplicatesDependencies

class DuplicatesApiImpl(private val dependencies: DuplicatesDependencies) : DuplicatesApi {
    override fun isAvailable() = dependencies.isDuplicatesEnabled()

    override fun openDuplicates(activity: Activity) {
        activity.startActivity(Intent(activity, DuplicatesActivity::class.java))
    }
}
