/*
 * Queries activities for an intent, turning any exception into an empty list.
 */
package app.util3

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo

object ActivityResolver {

    @JvmStatic
    fun queryActivities(context: Context, intent: Intent, flags: Int): List<ResolveInfo> = try {
        context.packageManager.queryIntentActivities(intent, flags)
    } catch (e: Exception) {
        emptyList()
    }

}
