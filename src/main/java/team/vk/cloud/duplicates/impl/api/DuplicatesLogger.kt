/*
 * A logging hook with two levels, each keyed by a tag; errors also carry the throwable.
 */
package team.vk.cloud.duplicates.impl.api

interface DuplicatesLogger {
    fun i(tag: String, message: String)
    fun e(tag: String, message: String, t: Throwable)
}
