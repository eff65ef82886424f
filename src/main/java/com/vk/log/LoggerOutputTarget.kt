/*
 * Lists output destinations with helpers over target lists: the default list holds only NONE, and
 * the file-or-logcat check passes if RING_FILE or LOGCAT appears.
 */
package com.vk.log

enum class LoggerOutputTarget {
    NONE,
    CONSOLE,
    LOGCAT,
    RING_FILE,
    EXTERNAL;

    companion object {
        fun defaultTargets() = listOf(NONE)

        fun contains(targets: List<LoggerOutputTarget>, target: LoggerOutputTarget): Boolean {
            return targets.find { it == target } != null
        }

        fun containsFileOrLogcat(targets: List<LoggerOutputTarget>): Boolean {
            return contains(targets, RING_FILE) || contains(targets, LOGCAT)
        }
    }

}
