package activityresult

import android.content.Intent

/**
 * Receives the result of an activity started for a result, as Activity.onActivityResult delivers it.
 */
fun interface ActivityResulter {

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
