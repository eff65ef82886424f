/*
 * Turns the activity's current orientation into a lowercase name. Any value other than portrait or
 * landscape gives "undefined".
 */
package app.ui.orientation

import android.app.Activity
import android.content.res.Configuration

val Activity.orientationName: String
    get() = when (resources.configuration.orientation) {
        Configuration.ORIENTATION_PORTRAIT -> "portrait"
        Configuration.ORIENTATION_LANDSCAPE -> "landscape"
        else -> "undefined"
    }
