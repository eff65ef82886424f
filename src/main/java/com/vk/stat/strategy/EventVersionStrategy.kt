/*
 * Defines how an event's version tag is supplied and how incoming tags are checked against it; the
 * companion Provider holds a fallback instance.
 */
package com.vk.stat.strategy

interface EventVersionStrategy {

    /**
     * Lazy, so the tag is computed only on first access.
     */
    val versionTag: Lazy<String>

    fun isVersionTagAccepted(eventVersionTag: String): Boolean

    companion object Provider {

        // Default strategy: empty version tag, no tag is accepted
        val strategy: EventVersionStrategy = object : EventVersionStrategy {

            override val versionTag: Lazy<String> = lazy {
                ""
            }

            override fun isVersionTagAccepted(eventVersionTag: String): Boolean {
                return false
            }
        }
    }
}
