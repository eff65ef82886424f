/*
 * Runs a task once on the main thread, the next time its message queue goes idle.
 */
package ru.pelraro.android_utils

import android.os.Handler
import android.os.Looper

object IdleHandler {

    private val looper = Looper.getMainLooper()

    fun post(task: () -> Unit) {
        Handler(looper).post {
            Looper.myQueue().addIdleHandler {
                task()
                // Returning false removes the idle handler after its first run.
                false
            }
        }
    }

}
