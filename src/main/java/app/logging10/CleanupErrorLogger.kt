/*
 * Implements ErrorCallback by forwarding each message and optional throwable to CloudLogger2 under
 * the fixed Cleanup tag.
 */
package app.logging10

import app.error2.ErrorCallback
import vk.team.cloud.logger.facade.CloudLogger2

class CleanupErrorLogger : ErrorCallback {

    override fun error(message: String, throwable: Throwable?) {
        CloudLogger2.error(throwable, TAG) { message }
    }

    private companion object {
        private const val TAG = "Cleanup"
    }

}
