/*
 * Error logging callback; as a fun interface, a lambda can implement it.
 */
package team.vk.cloud.update.inapp.api

fun interface InAppUpdateLogger {

    fun error(label: String, exception: Throwable)
}
