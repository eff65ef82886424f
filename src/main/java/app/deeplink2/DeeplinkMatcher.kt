/*
 * Contract for checking a deeplink, either by URI alone or together with an activity.
 */
package app.deeplink2

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity

interface DeeplinkMatcher {
    fun matches(deeplink: Uri): Boolean
    fun matchesWithActivity(deeplink: Uri, activity: AppCompatActivity): Boolean
}
