/*
 * Forwards the upload SDK's log calls to CloudLogger2 under one fixed tag. Both e overloads go to
 * error, one of them with its throwable attached, and v goes to trace; each message is wrapped in
 * a lambda.
 */
package team.vk.cloud.upload.uploadsdk.impl.data

import ru.pelraro.cloud.upload.UploadSdkAppLogger
import vk.team.cloud.logger.facade.CloudLogger2

internal class CloudUploadLogger : UploadSdkAppLogger {
    override fun e(msg: String) {
        CloudLogger2.error(tag = TAG, message = { msg })
    }

    override fun v(msg: String) {
        CloudLogger2.trace(tag = TAG, message = { msg })
    }

    override fun e(msg: String, th: Throwable) {
        CloudLogger2.error(throwable = th, tag = TAG, message = { msg })
    }

    companion object {
        private const val TAG = "UPLOAD_SDK_TAG"
    }
}
