/*
 * Callback contract for receiving an ActivityResult from an activity.
 */
package auth.callback2

import com.vk.mail.auth.impl.feature.activity.data.ActivityResult

interface ActivityResultListener {

    fun onActivityResult(result: ActivityResult)
}
