/*
 * Logging callbacks from the host app: two error forms, one with a throwable, and a verbose form.
 */
package ru.pelraro.cloud.upload

interface UploadSdkAppLogger {
    fun e(msg: String)
    fun v(msg: String)
    fun e(msg: String, th: Throwable)
}
