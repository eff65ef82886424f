/*
 * Logging contract with debug, error and warning calls taking a tag, a message and sometimes a
 * throwable.
 */
package team.vk.cloud.core.services.logger

interface Logger2 {

    fun d(tag: String, message: String)

    fun d(message: String)

    fun d(tag: String, message: String, e: Throwable)

    fun e(tag: String, message: String, e: Throwable?)

    fun w(tag: String, message: String)

    fun w(tag: String, message: String, e: Throwable)
}
