/*
 * Forwards each event to Android logcat at the level's priority, using EMPTY_MSG for null
 * messages.
 */
package com.vk.log.internal.target

import android.util.Log
import com.vk.log.Logger2

open class LogcatLogTarget: LogTarget() {
    override fun write(type: Logger2.LogType, tag: String?, msg: String?, sync: Boolean) {
        Log.println(type.androidPriority(), tag, msg ?: "EMPTY_MSG")
    }
}
