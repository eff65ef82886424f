/*
 * Decides whether the running process is the application's main process by comparing the current
 * process name with the process name declared in the application info.
 */
package ru.pelraro.cloud.pushes.rustore

import android.app.ActivityManager
import android.app.Application
import android.os.Build
import android.os.Process

class MainProcessChecker(private val application: Application) {
    fun isMainProcess(): Boolean {
        return currentProcessName() == application.applicationInfo.processName
    }

    private fun currentProcessName(): String? {
        // From API 28 the framework reports the name directly; older versions match this pid among
        // running processes, and no match or no service gives null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        val activityManager = application.getSystemService(ActivityManager::class.java) ?: return null
        val pid = Process.myPid()
        return activityManager.runningAppProcesses
            ?.firstOrNull { it.pid == pid }
            ?.processName
    }
}
